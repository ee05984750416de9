// Stand-in for the CameraX Logger under its shrunk name (CameraX is not served; library code merged into image.transition.CallbackAdapter); called members only.
package L4;

public final class u0 {
    private u0() {
    }

    /** Logger.e */
    public static void u(String tag, String message, Throwable throwable) {
        // Logs every call here, while CameraX's Logger first checks its minimum log level.
        android.util.Log.e(tag, message, throwable);
    }
}
