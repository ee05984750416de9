/*
 * Builds a table from each RewardResult ordinal to case numbers 1 to 3 for switch statements;
 * constants not listed stay 0.
 */
package app.ui.listeners;

import ads.RewardResult;

// Maps each reward status to its index in switch statements.
public abstract class RewardStateMap {
    public static final int[] $SwitchMap$reward$RewardStatus;

    static {
        int[] mapping = new int[RewardResult.values().length];
        // A missing constant throws NoSuchFieldError, which is swallowed so the others are still
        // filled.
        try {
            mapping[RewardResult.EARNED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RewardResult.SKIPPED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RewardResult.NOT_READY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$reward$RewardStatus = mapping;
    }
}
