/*
 * Carries the progress value captured when it was built, so each posted update shows its own value
 * even when later updates are queued behind it.
 */
package app.tasks;

import com.prisaren.videoeffect.activity.PreviewResultActivity;

/**
 * Run on the UI thread by the render progress loop (PreviewActionRunnable 0): shows progress on
 * the preview's render progress view.
 */
public final class ProgressUpdateRunnable implements Runnable {
    public final int progress;
    public final PreviewResultActivity activity;

    public ProgressUpdateRunnable(int progress, PreviewResultActivity activity) {
        this.progress = progress;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.binding.renderProgress.setProgress(this.progress, false);
    }
}
