// Stand-in for the CameraX observable value holder (not the app's activity base) (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package app.tasks;

public class BaseActivity {
    public Object value;
    public final java.util.Map observers = new java.util.HashMap();
}
