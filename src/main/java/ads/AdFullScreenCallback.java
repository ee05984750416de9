/*
 * Ends one showing of a rewarded ad. Both the dismiss event and the show-failure event go through
 * finish, which clears the manager's ad and showing flag, reports a RewardResult to the listener
 * and asks for the next ad.
 */
package ads;

import android.app.Application;

import app.compat.DispatchAdapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.jvm.internal.Ref;

/**
 * Full-screen events of a rewarded ad (kind 1: the download screen's unlock ad, kind 0: the gift
 * box). Once the ad is gone the manager drops it and loads the next one, and the listener hears
 * EARNED or SKIPPED from the reward flag, or NOT_READY when the ad could not be shown.
 */
public class AdFullScreenCallback extends FullScreenContentCallback {
    public final RewardedAdManager manager;
    public final Application application;
    public final DispatchAdapter listener;
    /**
     * Read when the ad is dismissed, not when this object is built, so a reward granted during the
     * show still gives EARNED.
     */
    public final Ref.BooleanRef rewardEarned;
    public final int kind;

    public AdFullScreenCallback(RewardedAdManager manager, Application application, DispatchAdapter listener,
            Ref.BooleanRef rewardEarned, int kind) {
        this.manager = manager;
        this.application = application;
        this.listener = listener;
        this.rewardEarned = rewardEarned;
        this.kind = kind;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        finish(rewardEarned.element ? RewardResult.EARNED : RewardResult.SKIPPED);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        finish(RewardResult.NOT_READY);
    }

    private void finish(RewardResult result) {
        // Clearing the ad first makes isAdAvailable false, so the loadAd below is not skipped on
        // account of the ad just used.
        manager.rewardedAd = null;
        manager.isShowingAd = false;
        listener.onRewardResult(result);
        // No reload happens until a home screen has been recorded through loadAd; application and
        // kind are not read here.
        if (manager.activity != null) {
            manager.loadAd(manager.activity);
        }
    }
}
