// Stand-in for androidx.camera.core.Logger (CameraX, not served) under the name logging.RemoteConfig:
// each call goes to android.util.Log.
package logging;

import android.util.Log;

public final class RemoteConfig {
    private RemoteConfig() {
    }

    /** Logger.w */
    public static void warn(String tag, String message) {
        // Always logs, with the tag as given; CameraX's Logger first checks whether the level is
        // enabled.
        Log.w(tag, message);
    }

    /** Logger.e */
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /** Logger.e */
    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    /** Logger.e */
    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
