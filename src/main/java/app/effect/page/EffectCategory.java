/*
 * Two categories of effect list, NEW and TREND.
 */
package app.effect.page;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EffectCategory {
    NEW,
    TREND;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
