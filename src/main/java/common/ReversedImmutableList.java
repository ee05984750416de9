/*
 * Read-only reversed view of another ImmutableList that maps each index i to size minus 1 minus i
 * without copying. Because reverse returns the forward list, reversing twice gives back the
 * original instance.
 */
package common;

import preconditions.IndexChecks;

public final class ReversedImmutableList extends ImmutableList {
    public final transient ImmutableList forward;

    public ReversedImmutableList(ImmutableList immutableList) {
        this.forward = immutableList;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.forward.contains(obj);
    }

    @Override
    public final Object get(int i) {
        ImmutableList immutableList = this.forward;
        IndexChecks.checkElementIndex(i, immutableList.size());
        // For example, with size 5, index 0 reads forward index 4 and index 4 reads forward index
        // 0.
        return immutableList.get((immutableList.size() - 1) - i);
    }

    @Override
    public final int indexOf(Object obj) {
        ImmutableList immutableList = this.forward;
        // The first match in reversed order is the last match in forward order, so the forward
        // lastIndexOf is mapped back. lastIndexOf below swaps the two roles in the same way.
        int lastIndexOf = immutableList.lastIndexOf(obj);
        if (lastIndexOf >= 0) {
            return (immutableList.size() - 1) - lastIndexOf;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        ImmutableList immutableList = this.forward;
        int indexOf = immutableList.indexOf(obj);
        if (indexOf >= 0) {
            return (immutableList.size() - 1) - indexOf;
        }
        return -1;
    }

    @Override
    public final ImmutableList reverse() {
        return this.forward;
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        ImmutableList immutableList = this.forward;
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, immutableList.size());
        // For example, with size 5, subList(1, 3) takes forward range (2, 4), holding forward
        // elements 2 and 3. Reversed, that gives 3 and 2, which are reversed positions 1 and 2.
        return immutableList.subList(immutableList.size() - toIndex, immutableList.size() - fromIndex).reverse();
    }

    @Override
    public final int size() {
        return this.forward.size();
    }
}
