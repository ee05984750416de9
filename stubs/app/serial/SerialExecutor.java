// Stand-in for CameraX's SequentialExecutor (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.serial;

public class SerialExecutor {

    /**
     * Runs nothing here; CameraX's SequentialExecutor queues each task and runs the tasks one at a
     * time in order.
     */
    public <R> R execute(Object... args) {
        return null;
    }
}
