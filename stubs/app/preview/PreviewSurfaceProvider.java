// Stand-in for CameraX PreviewView's TextureView implementation (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.preview;

public class PreviewSurfaceProvider {

    public androidx.camera.core.SurfaceRequest surfaceRequest;
}
