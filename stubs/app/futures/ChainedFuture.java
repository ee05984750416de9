// Stand-in for CameraX's FutureChain (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.futures;

public class ChainedFuture {

    public static <R> R from(Object... args) {
        return null;
    }
}
