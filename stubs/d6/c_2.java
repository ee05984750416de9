// Stand-in for kotlin.text.DelimitedRangesSequence (kotlin-stdlib internal, shrunk name d6.c_2): plain stand-in
// for the inlined split branch that is taken only for an empty delimiter.
package d6;

import java.util.Iterator;

import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

public final class c_2 implements Sequence<IntRange> {
    public final CharSequence input;
    public final l_2 getNextMatch;

    public c_2(CharSequence input, l_2 getNextMatch) {
        this.input = input;
        this.getNextMatch = getNextMatch;
    }

    @Override
    public Iterator<IntRange> iterator() {
        return new b_2();
    }
}
