// Stand-in for CameraX DeferrableSurface.SurfaceClosedException under its shrunk name (not served; library code merged into app.core.TaskDispatcher); called members only.
package androidx.camera.core.impl;

public class T_2 {

    public T_2(Object... args) {
    }
}
