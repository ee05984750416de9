/*
 * Static helpers for the gallery. getVideoDuration reads metadata through a retriever that is
 * always released afterwards. buildCommand writes a concat list file and returns the FFmpeg
 * arguments that read it.
 */
package app.remote;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Video helpers of the gallery: a clip's length and the FFmpeg command that joins clips.
 */
public final class VideoFiles {
    private VideoFiles() {
    }

    /** Length in ms, or 0 when it cannot be read. */
    public static long getVideoDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Missing metadata gives 0. A non-numeric value throws NumberFormatException, which
            // the RuntimeException catch also turns into 0.
            return duration != null ? Long.parseLong(duration) : 0L;
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /** Joins the clips in order, without re-encoding, through a concat list in the cache folder. */
    public static String buildCommand(Context context, List paths, String outputPath) {
        File listFile = new File(context.getCacheDir(), "merge_list.txt");
        try (FileWriter writer = new FileWriter(listFile)) {
            for (Object path : paths) {
                // A single quote in a path is closed, escaped and reopened, so a'b.mp4 becomes
                // file 'a'\''b.mp4'. Each call rewrites the same list file.
                writer.write("file '" + String.valueOf(path).replace("'", "'\\''") + "'\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // -safe 0 allows absolute paths in the list, and -y overwrites an existing output. The
        // command is returned even when writing the list failed.
        return "-y -f concat -safe 0 -i " + listFile.getAbsolutePath() + " -c copy " + outputPath;
    }
}
