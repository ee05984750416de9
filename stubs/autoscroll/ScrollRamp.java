// Stand-in for AutoScrollHelper.ClampedScroller (core internal) under the name autoscroll.ScrollRamp.
package autoscroll;

public class ScrollRamp {
    public long startTime;
    public long stopTime;
    public long lastTime;
    public float stopValue;
    public int rampDownDuration;
    public float velocity;

    /**
     * Always 0 here; ClampedScroller ramps its value up toward 1 and back down after the stop
     * time.
     */
    public float valueAt(long currentTime) {
        return 0.0f;
    }
}
