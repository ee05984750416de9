// Stand-in for com.google.android.gms.ads.internal.util.client.zzo of play-services-ads (not served here):
// the SDK's logger.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzo {
    public static void zzk(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
