/*
 * Loads and holds one rewarded ad with its load time. Each loadAd call records the home screen,
 * and AdFullScreenCallback uses that remembered screen to reload after every show.
 */
package ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.prisaren.videoeffect.activity.HomeActivity;
import com.prisaren.videoeffect.application.MyApplication;

import app.media.PremiumStore;

import java.util.Date;

/**
 * Keeps one rewarded ad for the effect unlock of the download screen (DownloadActionTask shows
 * it). The home screen attaches itself through MyApplication.prepareRewardAd. An ad counts as
 * available while it is under 4 hours old. Premium users get no ad, so none is loaded for them.
 */
public class RewardedAdManager {
    /** The ad network's public test unit for rewarded ads. */
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

    public final MyApplication application;
    public HomeActivity activity;
    /**
     * Null when no ad is held; set by the load callback and cleared by AdFullScreenCallback once a
     * show ends.
     */
    public RewardedAd rewardedAd;
    public long loadTime;
    public boolean isShowingAd;
    public boolean isLoadingAd;

    public RewardedAdManager(MyApplication application) {
        this.application = application;
    }

    public boolean isAdAvailable() {
        // 14,400,000 ms is 4 hours: an ad loaded at time t is still available at t + 14,399,999 ms
        // and no longer at t + 14,400,000 ms.
        return rewardedAd != null && new Date().getTime() - loadTime < 14400000L;
    }

    public void loadAd(HomeActivity activity) {
        // The activity is stored before the early return, so even a skipped call updates the
        // screen the next reload will use.
        this.activity = activity;
        // An ad still fresh, a load in flight or a premium user each skip the request; an ad over
        // 4 hours old does not block a new one.
        if (isLoadingAd || isAdAvailable() || PremiumStore.isPremium(activity)) {
            return;
        }
        isLoadingAd = true;
        RewardedAd.load(activity, AD_UNIT_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                loadTime = new Date().getTime();
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failure keeps any earlier ad and only frees the guard; nothing retries until
                // loadAd is called again.
                isLoadingAd = false;
            }
        });
    }
}
