/*
 * Runs when the positive button of the back-press dialog built by RecordVideoFunction is pressed,
 * so choosing it leaves the recording screen.
 */
package app.ui.listeners;

import android.view.View;

import com.prisaren.videoeffect.activity.RecordVideoActivity;

import dialog.AlertBuilder;

import java.util.Timer;

/**
 * Both cases run the same teardown. The timer is cancelled, recording paused and cameras unbound
 * before clearTempFiles runs. dismiss() is then called on the dialog and the activity finishes.
 */
public final class RecordDialogClickListener implements View.OnClickListener {
    public final RecordVideoActivity activity;
    public final int caseId;
    public final AlertBuilder dialog;

    public RecordDialogClickListener(RecordVideoActivity recordVideoActivity, AlertBuilder alertBuilder, int caseId) {
        this.caseId = caseId;
        this.activity = recordVideoActivity;
        this.dialog = alertBuilder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseId;
        RecordVideoActivity recordVideoActivity = this.activity;
        AlertBuilder alertBuilder = this.dialog;
        switch (i) {
            case 0:
                Timer timer = recordVideoActivity.recordTimer;
                if (timer != null) {
                    timer.cancel();
                }
                // pauseRecording receives false here. RecordVideoFunction passes true when back is
                // pressed during a recording, and the flag is interpreted inside
                // RecordVideoActivity.
                recordVideoActivity.pauseRecording(false);
                recordVideoActivity.unbindCameras();
                recordVideoActivity.clearTempFiles();
                // The dialog is dismissed before finish() so its window is not left attached to an
                // activity that is finishing.
                alertBuilder.dismiss();
                recordVideoActivity.finish();
                return;
            default:
                Timer timer2 = recordVideoActivity.recordTimer;
                if (timer2 != null) {
                    timer2.cancel();
                }
                recordVideoActivity.pauseRecording(false);
                recordVideoActivity.unbindCameras();
                recordVideoActivity.clearTempFiles();
                alertBuilder.dismiss();
                recordVideoActivity.finish();
                return;
        }
    }
}
