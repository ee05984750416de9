/*
 * Moves the touched view with one finger and records it in draggedView for the scale listener.
 * Every event also goes to scaleDetector, which must be set before the first touch.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DragTouchListener implements View.OnTouchListener {
    public View draggedView;
    public ScaleGestureDetector scaleDetector;
     public float dragOffsetX = 0f;
     public float dragOffsetY = 0f;
     public Integer activePointerId = null;
     public boolean multiTouch = false;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(event, "event");
        draggedView = view;
        scaleDetector.onTouchEvent(event);
        // Action codes are MotionEvent's: 0 down, 1 up, 3 cancel, 6 secondary pointer up, 2 move
        // and 5 secondary pointer down.
        switch (event.getActionMasked()) {
            case 0:
                activePointerId = event.getPointerId(0);
                // The offset keeps the grab point fixed: view x 100 and finger raw x 150 give -50,
                // so a move to raw x 180 places the view at 130.
                dragOffsetX = (view.getX() - event.getRawX());
                dragOffsetY = (view.getY() - event.getRawY());
                multiTouch = false;
                return true;
            case 1:
            case 3:
            case 6:
                activePointerId = null;
                multiTouch = false;
                return true;
            case 2:

                // Once a second finger touches, moves are ignored until the next down resets
                // multiTouch; code 6 also clears activePointerId, which blocks moves as well.
                if (!this.multiTouch && activePointerId != null && event.getPointerCount() == 1) {
                    view.setX(event.getRawX() + dragOffsetX);
                    view.setY(event.getRawY() + dragOffsetY);
                }
                return true;
             case 5:
                 this.multiTouch = true;
                 return true;
             default:
                 return true;

        }
    }
}
