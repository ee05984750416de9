// Stand-in for a CameraX core interface under its shrunk name (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package androidx.camera.core.impl;

public interface z0 {
    P_2 m();
}
