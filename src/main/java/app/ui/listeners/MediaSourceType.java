package app.ui.listeners;

import O5.EnumEntries;
import O5.EnumEntriesList;

/**
 * GALLERY makes MultiActionRunnable save the output. Any other value shares it.
 */
public enum MediaSourceType {
    GALLERY,
    FILE;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    MediaSourceType() {}
}
