// Stand-in for a CameraX core class under its shrunk name (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package androidx.camera.core.impl;

public class P_2 {
}
