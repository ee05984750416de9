/*
 * Closes out one app-open ad showing. Dismissal and show failure share one path, so the caller's
 * completion callback runs in either case.
 */
package ads;

import android.app.Activity;

import app.tasks.AdHost;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen events of the app-open ad: once it is gone (closed, or it could not be shown) the
 * manager drops it, is free to show another, tells the completion callback and loads the next one.
 */
public class AppOpenContentCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;
    public final AdHost onComplete;
    public final Activity activity;

    public AppOpenContentCallback(AppOpenAdManager manager, AdHost onComplete, Activity activity) {
        this.manager = manager;
        this.onComplete = onComplete;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        finish();
    }

    /**
     * The order is fixed: drop the ad and the showing flag, tell onComplete, then start the next
     * load.
     */
    private void finish() {
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        onComplete.onShowAdComplete();
        // The showing activity is the context for the next load; a premium user or a load already
        // running makes loadAd return at once.
        manager.loadAd(activity);
    }
}
