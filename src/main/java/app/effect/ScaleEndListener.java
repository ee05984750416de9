package app.effect;

import android.view.animation.Animation;

import com.prisaren.videoeffect.activity.RecordVideoActivity;

/** Runs the given action when the record screen's scale animation ends. */
public final class ScaleEndListener implements Animation.AnimationListener {
    public final int from;
    public final RecordVideoActivity activity;
    public final Runnable action;

    public ScaleEndListener(int from, RecordVideoActivity activity, Runnable action) {
        this.from = from;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        action.run();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
