// Stand-in for the Iterable that kotlin-stdlib's SequencesKt.asIterable returns (shrunk name c6.g_2).
package c6;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class g_2<T> implements Iterable<T> {
    public final Sequence<T> sequence;

    public g_2(Sequence<T> sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator<T> iterator() {
        return sequence.iterator();
    }
}
