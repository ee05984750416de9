/*
 * A static forwarder: isNetworkAvailable returns the answer of EffectPaths.isNetworkAvailable
 * unchanged, and the private constructor prevents instances.
 */
package app.media;

import android.content.Context;

import app.effect.EffectPaths;

/** Whether the active network reaches the internet (the app's check in EffectPaths). */
public final class ConnectionChecker {
    private ConnectionChecker() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return EffectPaths.isNetworkAvailable(context);
    }
}
