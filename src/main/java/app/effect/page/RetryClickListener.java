/*
 * Handles the two buttons of the effect list's offline layout. Mode 0 retries loading, and any
 * other mode asks the HomeActivity to go home, which it does only while the fragment has an
 * activity.
 */
package app.effect.page;

import android.view.View;

import com.prisaren.videoeffect.activity.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RetryClickListener implements View.OnClickListener {
    public final int mode;
    public final EffectListFragment fragment;

    public RetryClickListener(final EffectListFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0: {
                fragment.loadEffects();
                return;
            }
            default: {
                // A detached fragment has no activity, so the click is ignored. The cast requires
                // the host to be a HomeActivity.
                if (fragment.getActivity() != null) {
                    final HomeActivity activity = (HomeActivity) fragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    activity.goHome(true);
                }
                return;
            }
        }
    }
}
