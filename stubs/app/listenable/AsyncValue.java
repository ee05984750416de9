// Stand-in for the ListenableFuture of CameraX code (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.listenable;

public class AsyncValue {
}
