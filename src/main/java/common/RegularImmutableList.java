/*
 * ImmutableList backed by an array whose first size slots hold the elements; any slots past size
 * are ignored. EMPTY is a shared zero-length instance.
 */
package common;

import preconditions.IndexChecks;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);
    public final transient Object[] array;
    public final transient int size;

    public RegularImmutableList(int size, Object[] array) {
        this.array = array;
        this.size = size;
    }

    @Override
    public final Object[] internalArray() {
        return this.array;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, this.size);
        Object obj = this.array[i];
        // A null slot inside size makes get throw NullPointerException, so the array must be
        // filled without nulls.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.size;
    }

    /**
     * Copies the elements to the start of destination and returns their count; destination needs
     * at least size slots, or arraycopy throws.
     */
    @Override
    public final int copyIntoArray(Object[] destination) {
        Object[] source = this.array;
        int count = this.size;
        System.arraycopy(source, 0, destination, 0, count);
        return count;
    }
}
