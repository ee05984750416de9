// Stand-in for CameraX's CameraX instance (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.camera;

public class CameraXContext {

    public java.util.concurrent.Executor executor;
}
