/*
 * Reads and writes the premium flags. isPremium ORs the two flags, and a missing file or key
 * counts as false. setManualPremium changes only the manual flag; the subscription flag is left to
 * Prefs.setPremium.
 */
package app.media;

import android.content.Context;

/**
 * The premium flags, each in a preferences file of its own name: KEY_IS_PREMIUM_ACCOUNT (set by a
 * subscription) and KEY_IS_PREMIUM_ACCOUNT_MANUAL (set when the server lists this install's id as
 * a premium account). Either one makes the user premium, as MyApplication reads them.
 */
public final class PremiumStore {
    private PremiumStore() {
    }

    public static boolean isPremium(Context context) {
        return context.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", Context.MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT", false)
                || context.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", Context.MODE_PRIVATE).getBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", false);
    }

    public static void setManualPremium(Context context, boolean premium) {
        // apply saves in the background, but an isPremium call right after already sees the new
        // value from memory.
        context.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT_MANUAL", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_IS_PREMIUM_ACCOUNT_MANUAL", premium).apply();
    }
}
