/*
 * Feeds every frame of a float-valued animator into the recording screen's zoom.
 */
package animation;

import android.animation.ValueAnimator;

import com.prisaren.videoeffect.activity.RecordVideoActivity;

/**
 * Update listener of the zoom animation that RecordVideoFunction case 0 starts: each frame sets the
 * animated ratio as the camera zoom. kind is the case the caller passes (1).
 */
public final class ZoomAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final RecordVideoActivity activity;

    public ZoomAnimatorListener(int kind, RecordVideoActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must run over floats, or this cast throws ClassCastException; kind is not
        // read.
        activity.setZoomRatio((Float) animation.getAnimatedValue());
    }
}
