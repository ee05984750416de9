// Stand-in for CameraX's Futures (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.futures;

public class FutureHelpers {
    public static Object transform(Object input, Object function, Object executor) {
        return null;
    }

    /**
     * Does nothing here, so the callback never runs; CameraX's Futures.addCallback calls it once
     * the future completes.
     */
    public static void addCallback(Object future, Object callback, Object executor) {
    }

    public static <R> R immediate(Object... args) {
        return null;
    }
}
