// Stand-in for com.google.android.gms.ads.appopen.AppOpenAd of play-services-ads (not served here);
// load and show as FullScreenAdStandIn says.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

public abstract class AppOpenAd extends FullScreenAdStandIn {
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAd.AppOpenAdLoadCallback loadCallback) {
        // Unit id and request go unused; the SDK requests with both.
        answer(loadCallback, new AppOpenAd() {
        });
    }

    public void show(Activity activity) {
        present(null);
    }
}
