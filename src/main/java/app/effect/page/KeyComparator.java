/*
 * Sorts largest first by swapping the arguments. With key 100 for a and 200 for b,
 * compareValues(200, 100) is positive, so b sorts before a.
 */
package app.effect.page;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders by a key, largest first (kind 0): the gallery lists the newest videos first. */
public final class KeyComparator implements Comparator<Object> {
    public final int kind;
    public final SortKey key;

    public KeyComparator(int kind, SortKey key) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public int compare(Object a, Object b) {
        return ComparisonsKt.compareValues((Comparable) this.key.invoke(b), (Comparable) this.key.invoke(a));
    }
}
