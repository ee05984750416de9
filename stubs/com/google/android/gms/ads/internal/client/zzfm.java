// Stand-in for com.google.android.gms.ads.internal.client.zzfm of play-services-ads (not served here):
// holds the ad-load listener that the code notifies.
package com.google.android.gms.ads.internal.client;

public class zzfm {
    public zzbk X;
}
