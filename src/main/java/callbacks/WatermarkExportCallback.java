/*
 * Runs when ffmpeg finishes the watermark session, which need not be on the UI thread, so every
 * view change is posted to the activity's UI thread. The outcome decides between handing the
 * export on and removing its output file.
 */
package callbacks;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.prisaren.videoeffect.activity.VideoDetailActivity;

import java.io.File;

import app.effect.ResultCallback;
import app.ui.listeners.MultiActionRunnable;

/**
 * Kind 21: the completion of the watermark export of the result screen. The progress dialog
 * closes; on success the watermarked copy is saved or shared (by type) on the UI thread, on
 * failure nothing is saved or shared and a partial output is removed, so that the next export
 * runs ffmpeg again instead of reusing it.
 */
public final class WatermarkExportCallback implements ResultCallback {
    public final int kind;
    public final Object host;
    public final Object type;

    public WatermarkExportCallback(int kind, Object host, Object type) {
        this.kind = kind;
        this.host = host;
        this.type = type;
    }

    @Override
    public void onResult(FFmpegSession session) {
        // host must be a VideoDetailActivity; any other object throws ClassCastException here.
        VideoDetailActivity activity = (VideoDetailActivity) this.host;
        activity.runOnUiThread(() -> {
            // The null check covers a dialog that was never shown; dismissal happens for both
            // outcomes.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        });
        if (ReturnCode.isSuccess(session.getReturnCode())) {
            // type is passed on unchanged; MultiActionRunnable 0 uses it to choose between saving
            // and sharing.
            activity.runOnUiThread(new MultiActionRunnable(0, activity, this.type));
        } else {
            // Runs on the callback's own thread and deletes whatever ffmpeg wrote at outputPath.
            new File(activity.outputPath).delete();
        }
    }
}
