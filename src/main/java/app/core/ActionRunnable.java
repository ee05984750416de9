/*
 * Runs when an FFmpeg trim session completes and moves the follow-up work onto the recording
 * screen's main thread.
 */
package app.core;

import app.tasks.TaskRunnable;
import app.ui.listeners.TrimJob;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.prisaren.videoeffect.activity.RecordVideoActivity;

/**
 * Kind 21: completion of a queued trim job; the finish is posted to the recording screen's main
 * handler as TaskRunnable 29, as TaskDispatcher does for the first job.
 */
public final class ActionRunnable implements FFmpegSessionCompleteCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void apply(FFmpegSession session) {
        // first must be the recording activity and second the trim job, whatever kind holds.
        RecordVideoActivity recordVideoActivity = (RecordVideoActivity) this.first;
        TrimJob trimJob = (TrimJob) this.second;
        // FFmpegKit calls completion callbacks off the main thread, so the UI work is posted to
        // mainHandler instead of being run here. The session is not read, so the posted task gets
        // the same arguments whether the trim worked or not.
        recordVideoActivity.mainHandler.post(new TaskRunnable(29, trimJob, recordVideoActivity));
    }
}
