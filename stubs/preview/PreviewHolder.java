// Stand-in for CameraX PreviewView's surface-provider owner (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package preview;

public class PreviewHolder {
    public Object owner;
}
