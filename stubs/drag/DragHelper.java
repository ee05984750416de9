// Stand-in for androidx.customview.widget.ViewDragHelper as used by the library copies merged into
// app.effect.page.RunnableTask2, under the name drag.DragHelper.
package drag;

public class DragHelper {
    public void setDragState(int state) {
    }

    /**
     * Always false in this stub; ViewDragHelper.continueSettling returns true while the view is
     * still settling.
     */
    public boolean continueSettling() {
        return false;
    }
}
