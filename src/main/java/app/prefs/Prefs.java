/*
 * Static writers for the purchase values and the subscription premium flag; each opens its file in
 * private mode and saves with apply.
 */
package app.prefs;

import android.content.Context;

/**
 * The purchase values: the subscription's token, product and type in KEY_PURCHASE_COMMON_VALUE
 * (where PurchaseHandler reads the token back), and the subscription premium flag
 * KEY_IS_PREMIUM_ACCOUNT.
 */
public final class Prefs {
    private Prefs() {
    }

    /**
     * Every key shares this one file, so writing a key again replaces its earlier value.
     */
    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("KEY_PURCHASE_COMMON_VALUE", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void setPremium(Context context, boolean premium) {
        context.getSharedPreferences("KEY_IS_PREMIUM_ACCOUNT", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_IS_PREMIUM_ACCOUNT", premium).apply();
    }

    /** The same as setPremium, under the name PurchaseHandler uses. */
    public static void setSubscribed(Context context, boolean subscribed) {
        // Delegates to setPremium, so both names write the same flag.
        setPremium(context, subscribed);
    }
}
