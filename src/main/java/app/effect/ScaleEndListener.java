/*
 * Ends animations the same way as its parent; the constructor only reorders arguments, passing
 * from on as the parent's kind.
 */
package app.effect;

import com.prisaren.videoeffect.activity.RecordVideoActivity;

/** The record screen's scale-animation listener: runs the given action when the animation ends. */
public final class ScaleEndListener extends AnimationEndListener {
    public ScaleEndListener(int from, RecordVideoActivity activity, Runnable action) {
        super(activity, action, from);
    }
}
