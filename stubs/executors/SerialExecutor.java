// Stand-in for the CameraX SequentialExecutor (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package executors;

public class SerialExecutor {
    /**
     * Schedules nothing in this stub, unlike CameraX's SequentialExecutor.
     */
    public void scheduleNext() {
    }
}
