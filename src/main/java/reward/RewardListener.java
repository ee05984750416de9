/*
 * Records the reward by writing through a BooleanRef that the creator also holds. The creator
 * therefore sees element turn true without any callback from here.
 */
package reward;

import app.compat.DispatchAdapter;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import kotlin.jvm.internal.Ref;

/**
 * Marks the gift box's reward as earned; the listener hears the result from AdFullScreenCallback
 * when the ad is closed.
 */
public class RewardListener implements OnUserEarnedRewardListener {
    public final Ref.BooleanRef rewardEarned;
    public final DispatchAdapter listener;

    public RewardListener(Ref.BooleanRef rewardEarned, DispatchAdapter listener) {
        this.rewardEarned = rewardEarned;
        this.listener = listener;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Only ever sets the flag to true; nothing here resets it to false.
        rewardEarned.element = true;
    }
}
