/*
 * Every touch the RecyclerView would dispatch passes through a GestureDetector. Single taps are
 * reported from onInterceptTouchEvent, while long presses are reported from the detector's own
 * callback. The listener never claims the touch stream, so scrolling works as usual.
 */
package touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import actions.ClickCallback;

/**
 * Turns taps and long presses on a RecyclerView's items into ClickCallback calls with the item's
 * adapter position.
 */
public final class ItemClickListener implements RecyclerView.OnItemTouchListener {
    private final ClickCallback callback;
    private final GestureDetector gestureDetector;

    public ItemClickListener(Context context, final RecyclerView recyclerView, final ClickCallback callback) {
        this.callback = callback;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true on the finger-up of
                // a tap, which is the signal that fires onClick below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The adapter position can be RecyclerView.NO_POSITION (-1), for example while
                    // the item is being removed.
                    callback.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only events that land on an item. A tap that lifts over a gap
        // between items reaches neither onClick nor the detector.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            callback.onClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false keeps the RecyclerView and the item views handling the event as they
        // normally would.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
