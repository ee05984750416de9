// Stand-in for com.google.android.gms.ads.internal.util.zzb of play-services-ads (not served here):
// a background task of the SDK, run through zza().
package com.google.android.gms.ads.internal.util;

public abstract class zzb {
    public abstract void zza();
}
