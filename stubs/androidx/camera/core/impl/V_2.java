// Stand-in for CameraX DeferrableSurface under its shrunk name (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package androidx.camera.core.impl;

public class V_2 {
    public void b() {
    }

    public Object a() {
        return null;
    }
}
