/*
 * Captures the target size when it is constructed and applies it later, when posted on the frame's
 * thread.
 */
package runnables;

import android.view.ViewGroup;

import com.prisaren.videoeffect.activity.PreviewResultActivity;

/**
 * Posted on the preview's shake frame (kind 1): gives it the size of the 9:16 preview box, so the
 * enlarged shake container inside it can move without showing its edges.
 */
public final class ResizeRunnable implements Runnable {
    public final PreviewResultActivity activity;
    public final int width;
    public final int height;
    public final int kind;

    public ResizeRunnable(PreviewResultActivity activity, int width, int height, int kind) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Changing the existing LayoutParams and setting them back makes the view request a new
        // layout. Editing the fields alone would not do that.
        ViewGroup.LayoutParams layoutParams = this.activity.binding.shakeFrame.getLayoutParams();
        layoutParams.width = this.width;
        layoutParams.height = this.height;
        this.activity.binding.shakeFrame.setLayoutParams(layoutParams);
    }
}
