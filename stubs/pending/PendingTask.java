// Stand-in for the CameraX surface release task (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package pending;

public class PendingTask {
    public void release() {
    }
}
