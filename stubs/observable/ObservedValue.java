// Stand-in for a CameraX observed value (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package observable;

public class ObservedValue {
}
