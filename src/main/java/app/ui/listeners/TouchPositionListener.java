/*
 * Stores where a touch went down in shared IntRef holders, so other code that holds the same refs
 * can read the start point. Returning false leaves the event unconsumed, so the view's own click
 * handling still runs.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Ref.IntRef;

public final class TouchPositionListener implements View.OnTouchListener {
	public final IntRef startX;
	public final IntRef startY;
	public TouchPositionListener(IntRef startX, IntRef startY) {
		this.startX = startX;
		this.startY = startY;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.startX.element = (int)event.getX();
			this.startY.element = (int)event.getY();
		}
		return false;
	}
}
