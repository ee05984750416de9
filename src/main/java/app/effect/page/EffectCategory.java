package app.effect.page;

import O5.a_2;
import O5.b_2;

/**
 * KEY_CATEGORY 1 selects NEW. Every other value selects TREND.
 */
public enum EffectCategory {
    NEW,
    TREND;

    private static final a_2 $ENTRIES = new b_2(values());
}
