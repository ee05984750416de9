/*
 * Turns pinch gestures into scaling, by mode. Mode 0 scales the view last touched through the
 * target DragTouchListener. Any other mode multiplies RecordVideoActivity's zoomRatio by each
 * gesture step. onScaleBegin cancels a running zoom animation only in mode 1 and otherwise accepts
 * the gesture through the default behaviour.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.prisaren.videoeffect.activity.RecordVideoActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final int mode;
    public final Object target;

    public ZoomGestureListener(int type, Object target) {
        super();
        this.mode = type;
        this.target = target;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(detector, "detector");

                // Factors compound per event: scaleX 1.0 followed by factors 1.1 and 1.1 ends at
                // 1.21. With no view dragged yet, nothing changes.
                float scaleFactor = detector.getScaleFactor();
                DragTouchListener dragTouchListener = (DragTouchListener)target;

                View view = dragTouchListener.draggedView;
                float currentScaleX = view != null ? view.getScaleX() : 1f;
                if (view != null) {
                    float newScaleX = currentScaleX * scaleFactor;
                    View view1 = dragTouchListener.draggedView;
                    if (view1 != null) {
                        view1.setScaleX(newScaleX);
                    }
                }

                View view2 = dragTouchListener.draggedView;
                if (view2 != null) {
                    float currentScaleY = view2.getScaleY() * scaleFactor;
                    View view3 = dragTouchListener.draggedView;
                    if (view3 != null) {
                        view3.setScaleY(currentScaleY);

                    }
                }
                return true;

            default:
                Intrinsics.checkNotNullParameter(detector, "detector");
                RecordVideoActivity activity = (RecordVideoActivity)target;
                // The product of the current ratio and this step's factor is passed on, so steps
                // compound as they do in mode 0.
                activity.setZoomRatio(activity.zoomRatio * detector.getScaleFactor());
                return true;
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        switch (mode) {
            case 1:
                Intrinsics.checkNotNullParameter(detector, "detector");
                ValueAnimator animator = ((RecordVideoActivity) target).zoomAnimator;
                // Cancels any running zoomAnimator before the pinch starts changing the zoom;
                // returning true lets the detector go on to call onScale.
                if (animator != null)
                    animator.cancel();
                break;
            default:
                return super.onScaleBegin(detector);
        }
        return true;
    }
}
