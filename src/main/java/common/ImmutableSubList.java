/*
 * View of a contiguous slice of another ImmutableList that shares its backing array instead of
 * copying. Indexes are shifted by offset and bounded by length, and the constructor checks
 * nothing, so callers must keep offset plus length within the parent's size.
 */
package common;

import preconditions.IndexChecks;

public final class ImmutableSubList extends ImmutableList {
    public final ImmutableList list;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList(ImmutableList immutableList, int offset, int length) {
        this.list = immutableList;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object[] internalArray() {
        return this.list.internalArray();
    }

    @Override
    public final int internalArrayEnd() {
        // For example, a parent starting at 2 with offset 3 and length 4 spans array slots 5 up
        // to, but not including, 9.
        return this.list.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int internalArrayStart() {
        return this.list.internalArrayStart() + this.offset;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, this.length);
        return this.list.get(i + this.offset);
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        // The parent handles the request with shifted bounds: with offset 3, subList(1, 2) asks
        // the parent for (4, 5).
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.length);
        int start = this.offset;
        return this.list.subList(fromIndex + start, toIndex + start);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
