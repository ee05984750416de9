/*
 * Loads and holds a single app-open ad together with the time it arrived. isLoadingAd keeps
 * requests from overlapping, and AppOpenContentCallback clears appOpenAd and isShowingAd after
 * each show.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.prisaren.videoeffect.application.MyApplication;

import app.media.PremiumStore;

import java.util.Date;

/**
 * Keeps one app-open ad, which MyApplication shows when the app comes to the foreground (if the
 * ad is under 4 hours old and the user is not premium) and loads again otherwise.
 */
public class AppOpenAdManager {
    /** The ad network's public test unit for app-open ads. */
    public static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

    public final Context context;
    public AppOpenAd appOpenAd;
    public long loadTime;
    public boolean isShowingAd;
    public boolean isLoadingAd;

    public AppOpenAdManager(MyApplication application) {
        this.context = application;
    }

    public void loadAd(Context context) {
        // No check is made for an ad already held, so a finished load replaces appOpenAd and its
        // loadTime.
        if (isLoadingAd || PremiumStore.isPremium(context)) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(context, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                // Wall-clock milliseconds, which the 4-hour age check compares against.
                loadTime = new Date().getTime();
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves any earlier ad and its loadTime untouched and only frees
                // the guard, so the next loadAd call tries again.
                isLoadingAd = false;
            }
        });
    }
}
