// Stand-in for a CameraX frame description (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.camera;

public class FrameInfo {

    public boolean yuvRequested;
}
