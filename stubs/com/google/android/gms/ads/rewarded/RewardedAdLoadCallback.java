// Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback of play-services-ads (not served here).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
