// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd of play-services-ads (not served here);
// load and show as FullScreenAdStandIn says, show granting the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd extends FullScreenAdStandIn {
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        // Unit id and request go unused; the SDK requests with both.
        answer(loadCallback, new RewardedAd() {
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        present(() -> rewardListener.onUserEarnedReward(RewardItem.DEFAULT_REWARD));
    }
}
