// Stand-in for the iterator of kotlin.text.DelimitedRangesSequence (kotlin-stdlib internal, shrunk name d6.b_2):
// plain stand-in; splitting on an empty delimiter is not supported here.
package d6;

import java.util.Iterator;

import kotlin.ranges.IntRange;

public final class b_2 implements Iterator<IntRange> {
    @Override
    public boolean hasNext() {
        throw new UnsupportedOperationException("split on an empty delimiter");
    }

    @Override
    public IntRange next() {
        throw new UnsupportedOperationException("split on an empty delimiter");
    }
}
