// Stand-in for CameraX's CallbackToFutureAdapter.Completer (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package futures;

public class Completer {
    /**
     * Always false in this stub; CameraX's Completer returns true when this call completes the
     * future.
     */
    public boolean set(Object value) {
        return false;
    }

    public boolean setException(Throwable throwable) {
        return false;
    }
}
