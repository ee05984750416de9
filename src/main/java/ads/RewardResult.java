package ads;

/** How a rewarded ad ended for the flow that asked for it. */
public enum RewardResult {
    /** The ad was watched to the reward. */
    EARNED,
    /** The ad was closed before the reward. */
    SKIPPED,
    /** No ad was shown: none loaded, no screen to show it on, or a premium user. */
    NOT_READY
}
