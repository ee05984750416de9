// Stand-in for androidx.core.widget.AutoScrollHelper's internals (core) as seen by the library copy merged into
// app.effect.page.RunnableTask2, under the name autoscroll.AutoScroller.
package autoscroll;

import app.compat.ScrollingListView;

public class AutoScroller {
    public ScrollingListView targetView;
    public ScrollingListView listView;
    public ScrollRamp ramp;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    /**
     * Always false here; AutoScrollHelper.shouldAnimate checks the ramp's direction and whether
     * the target can still scroll.
     */
    public boolean shouldAnimate() {
        return false;
    }
}
