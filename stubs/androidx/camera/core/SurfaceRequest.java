// Stand-in for androidx.camera.core.SurfaceRequest (CameraX, not served); called members only.
package androidx.camera.core;

public class SurfaceRequest {
    /**
     * Does nothing, unlike CameraX.
     */
    public void provideSurface(android.view.Surface surface, Object executor, Object resultListener) {
    }
}
