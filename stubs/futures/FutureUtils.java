// Stand-in for CameraX Futures (CameraX is not served; library code merged into app.session.SessionComponent); called members only.
package futures;

/**
 * propagate does nothing in this stub; CameraX passes the future's outcome on to the completer.
 */
public final class FutureUtils {
    private FutureUtils() {
    }

    /** Futures.propagate */
    public static void propagate(async.PendingResult future, concurrent.ResultCompleter completer) {
    }
}
