// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (material) as seen by the library
// copy merged into app.effect.page.RunnableTask2, which touches its non-public viewDragHelper, state and
// setStateInternal.
package sheet;

import drag.DragHelper;

public class BottomSheetBehavior {
    public DragHelper viewDragHelper;
    public int state;

    public void setStateInternal(int state) {
        // Only stores the state; Material's setStateInternal also notifies the registered
        // callbacks.
        this.state = state;
    }
}
