// Stand-in for the CameraX handler executor (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package camera;

public class HandlerExecutor implements java.util.concurrent.Executor {
    private final android.os.Handler handler;

    public HandlerExecutor(android.os.Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // A failed post drops the command silently here; CameraX's handler executor throws
        // RejectedExecutionException instead.
        handler.post(command);
    }
}
