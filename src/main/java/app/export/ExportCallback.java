/*
 * Checks the session's return code on the thread that calls back and removes a failed output file
 * at once. It then moves the dialog and gallery updates to the UI thread.
 */
package app.export;

import com.arthenica.ffmpegkit.FFmpegSession;

import java.io.File;

import app.effect.ResultCallback;
import app.effect.page.MediaPickerFragment;
import dialog.AlertBuilder;

/**
 * End of an FFmpeg export; kind 1, the gallery merge: the progress dialog closes, a merged video
 * joins the gallery and the selection ends; a failed or cancelled merge leaves no file behind.
 */
public final class ExportCallback implements ResultCallback {
    public final Object owner;
    public final String outputPath;
    public final AlertBuilder dialog;
    public final int kind;

    public ExportCallback(Object owner, String outputPath, AlertBuilder dialog, int kind) {
        this.owner = owner;
        this.outputPath = outputPath;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onResult(FFmpegSession session) {
        final MediaPickerFragment fragment = (MediaPickerFragment) owner;
        // Only return code 0 counts as success; a null return code counts as failure too.
        final boolean merged = session.getReturnCode() != null && session.getReturnCode().getValue() == 0;
        if (!merged) {
            new File(outputPath).delete();
        }
        // When the fragment has no activity, the file cleanup above has still run, but the dialog
        // and the gallery are left alone.
        if (fragment.getActivity() == null) {
            return;
        }
        // Views are touched only from the UI thread.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (merged) {
                    fragment.clearSelection();
                    fragment.reloadVideos();
                }
            }
        });
    }
}
