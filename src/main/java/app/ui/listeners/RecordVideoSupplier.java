/*
 * Two Kotlin Function0 bodies for RecordVideoActivity, selected by caseId. Case 0 either sets
 * previewReady when firstResume is true, or starts the countdown when all of these hold:
 * firstResume is false, autoRecord is on, mode is 0 and at least one video is recorded. Both tests
 * read firstResume, so at most one branch acts. Any other id returns a ScaleGestureDetector backed
 * by ZoomGestureListener.
 */
package app.ui.listeners;

import android.view.ScaleGestureDetector;

import com.prisaren.videoeffect.activity.RecordVideoActivity;

import kotlin.jvm.functions.Function0;

public final class RecordVideoSupplier implements Function0 {
    public final RecordVideoActivity activity;
    public final int caseId;

    public RecordVideoSupplier(RecordVideoActivity recordVideoActivity, int caseId) {
        this.caseId = caseId;
        this.activity = recordVideoActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.caseId;
        RecordVideoActivity recordVideoActivity = this.activity;
        switch (i) {
            case 0:
                if (recordVideoActivity.firstResume) {
                    recordVideoActivity.previewReady = true;
                }
                if (!recordVideoActivity.firstResume && recordVideoActivity.autoRecord && recordVideoActivity.recordedVideos.size() > 0 && recordVideoActivity.mode == 0) {
                    recordVideoActivity.startCountdown();
                }
                return kotlin.Unit.INSTANCE;
            default:
                ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(recordVideoActivity, new ZoomGestureListener(1, recordVideoActivity));
                // Quick scale (double-tap then drag) is turned off, so only two-finger pinches are
                // reported.
                scaleGestureDetector.setQuickScaleEnabled(false);
                return scaleGestureDetector;
        }
    }
}
