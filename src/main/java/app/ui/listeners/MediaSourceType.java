/*
 * Chooses what MultiActionRunnable kind 0 does with output: GALLERY saves, FILE shares.
 */
package app.ui.listeners;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaSourceType {
    GALLERY,
    FILE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    MediaSourceType() {}
}
