/*
 * An Android animation listener that runs one stored action when the animation finishes and
 * ignores the animation's start and repeats.
 */
package app.effect;

import android.view.animation.Animation;

import com.prisaren.videoeffect.activity.RecordVideoActivity;

/** Runs the given action when one of the record screen's animations ends (kind and from are kept as given). */
public class AnimationEndListener implements Animation.AnimationListener {
    public final RecordVideoActivity activity;
    public final Runnable action;
    public final int kind;

    public AnimationEndListener(RecordVideoActivity activity, Runnable action, int kind) {
        this.activity = activity;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Android calls this once, when the animation finishes rather than on each repeat, so a
        // repeating animation fires the action a single time.
        action.run();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
