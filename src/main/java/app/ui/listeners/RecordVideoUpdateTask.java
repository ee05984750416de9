/*
 * Applies one view change on RecordVideoActivity, chosen by mode; RecordVideoTask posts it through
 * runOnUiThread. Mode 0 treats position as an index into guideSteps. It loads that step's image,
 * resolved with zipFileName, into guideImage through Glide. Any other mode sets progressBar to
 * position, which RecordVideoTask computes as a percentage.
 */
package app.ui.listeners;

import com.prisaren.videoeffect.activity.RecordVideoActivity;

import app.databinding.RecordVideoBinding;
import model.GuideStep;
import kotlin.jvm.internal.Intrinsics;

public final class RecordVideoUpdateTask implements Runnable {
    public final RecordVideoActivity activity;
    public final int mode;
    public final int position;

    public RecordVideoUpdateTask(RecordVideoActivity recordVideoActivity, int position, int mode) {
        this.mode = mode;
        this.activity = recordVideoActivity;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        int i2 = this.position;
        RecordVideoActivity recordVideoActivity = this.activity;
        switch (i) {
            case 0:
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(recordVideoActivity.getApplicationContext());
                // position must be a valid guideSteps index, and zipFileName must be set, or these
                // lines throw on the UI thread.
                GuideStep guideStep = (GuideStep) recordVideoActivity.guideSteps.get(i2);
                String zipFileName = recordVideoActivity.zipFileName;
                Intrinsics.checkNotNull(zipFileName);
                com.bumptech.glide.RequestBuilder request = requestManager.load(guideStep.getImagePath(recordVideoActivity, zipFileName));
                RecordVideoBinding recordVideoBinding = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding);
                request.into(recordVideoBinding.guideImage);
                return;
            default:
                RecordVideoBinding recordVideoBinding2 = recordVideoActivity.binding;
                Intrinsics.checkNotNull(recordVideoBinding2);
                // The true flag animates the bar to the new value.
                recordVideoBinding2.progressBar.setProgress(i2, true);
                return;
        }
    }
}
