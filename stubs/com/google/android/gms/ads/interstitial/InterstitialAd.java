// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd of play-services-ads (not served
// here); load and show as FullScreenAdStandIn says.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;

public abstract class InterstitialAd extends FullScreenAdStandIn {
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // Unit id and request go unused; the SDK requests with both.
        answer(loadCallback, new InterstitialAd() {
        });
    }

    public void show(Activity activity) {
        present(null);
    }
}
