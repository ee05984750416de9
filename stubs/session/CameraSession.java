// Stand-in for CameraX PreviewView's TextureView implementation (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package session;

public class CameraSession {
    public camera.PreviewRequest surfaceRequest;
    public Object surfaceResult;
    public pending.PendingTask pendingTask;
}
