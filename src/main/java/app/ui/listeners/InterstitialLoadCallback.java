/*
 * Receives the result of an interstitial ad load for PreviewResultActivity. A loaded ad is stored
 * on the activity with a FullScreenAdCallback attached, and a failure clears the stored ad.
 */
package app.ui.listeners;

import com.prisaren.videoeffect.activity.PreviewResultActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final PreviewResultActivity activity;

    public InterstitialLoadCallback(PreviewResultActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
        loadAdError.getMessage();
        // Storing null on failure means an ad from an earlier load is not kept.
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd loadedAd) {
        InterstitialAd interstitialAd = (InterstitialAd)loadedAd;
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        PreviewResultActivity activity = this.activity;
        activity.interstitialAd = interstitialAd;
        // Attaching the callback before the ad is shown routes its show, dismiss and failure
        // events back to the activity.
        activity.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(this.activity));
    }
}
