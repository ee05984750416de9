// Stand-in for CameraX's CameraXExecutors (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.executors;

public class ExecutorProvider {

    /**
     * Gives null here, whereas CameraXExecutors.directExecutor() returns an executor that runs
     * each task on the calling thread.
     */
    public static <R> R direct(Object... args) {
        return null;
    }
}
