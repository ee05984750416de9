// Stand-in for CameraX's ImmediateFuture (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.futures;

public class FutureResult extends app.listenable.AsyncValue {

    public static Object DIRECT_EXECUTOR;

    public FutureResult(Object... args) {
    }
}
