/*
 * Reads a video's duration in milliseconds through MediaMetadataRetriever, which reports it as
 * text that is then parsed as a long.
 */
package utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Media helper of the preview screen: the duration of a video in milliseconds.
 */
public final class VideoMetadata {
    private VideoMetadata() {
    }

    /** Throws when the file cannot be read or carries no duration. */
    public static long getVideoDuration(Context context, Uri uri) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            // extractMetadata gives null when the duration is absent, and Long.parseLong then
            // throws NumberFormatException to the caller.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            retriever.release();
        }
    }
}
