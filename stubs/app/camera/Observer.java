// Stand-in for the CameraX DefaultSurfaceProcessor frame observer (CameraX is not served; library code merged into app.core.TaskDispatcher); called members only.
package app.camera;

public interface Observer {
    void onFrameUpdate(FrameInfo frameInfo);
}
