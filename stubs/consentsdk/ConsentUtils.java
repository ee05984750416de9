// Stands in for the thread helpers of the UMP consent SDK (not served) under the name
// consentsdk.ConsentUtils: prepare() checks for the main thread, mainHandler posts to it.
package consentsdk;

import android.os.Handler;
import android.os.Looper;

public final class ConsentUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ConsentUtils() {
    }

    public static void prepare() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be called on the main thread.");
        }
    }
}
