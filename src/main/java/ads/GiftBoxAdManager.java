/*
 * Reuses every field and the loading logic of RewardedAdManager; a separate instance gives the
 * gift box its own ad, timestamp and flags.
 */
package ads;

import com.prisaren.videoeffect.application.MyApplication;

/**
 * Keeps the rewarded ad of the home screen's gift box (NavClickListener shows it); it loads and
 * ages like the unlock ad of RewardedAdManager, as a second ad of its own.
 */
public class GiftBoxAdManager extends RewardedAdManager {
    public GiftBoxAdManager(MyApplication application) {
        super(application);
    }
}
