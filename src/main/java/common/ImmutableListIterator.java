/*
 * Bidirectional read-only cursor over an ImmutableList. index sits between elements: next returns
 * the element at index and then advances, and previous steps back and returns the element it lands
 * on. The size is captured once at construction, and add and set throw, as remove does in the base
 * class.
 */
package common;

import preconditions.IndexChecks;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ImmutableListIterator extends BaseIterator implements ListIterator {
    public final int size;
    public int index;
    public final ImmutableList list;

    public ImmutableListIterator(ImmutableList immutableList, int i) {
        super(0);
        this.list = immutableList;
        int listSize = immutableList.size();
        // The start may equal the size, for example 3 for a three-element list, which gives a
        // cursor at the end where hasNext is false.
        if (i < 0 || i > listSize) {
            throw new IndexOutOfBoundsException(IndexChecks.outOfBoundsMessage(i, listSize, "index"));
        }
        this.size = listSize;
        this.index = i;
    }

    public final Object get(int i) {
        return this.list.get(i);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.index;
        this.index = i + 1;
        return get(i);
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // For example, from index 2 previous returns element 1 and leaves index at 1, so a
        // following next returns that same element again.
        int i = this.index - 1;
        this.index = i;
        return get(i);
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
