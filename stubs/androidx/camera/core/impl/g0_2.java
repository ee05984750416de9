// Stand-in for a CameraX DeferrableSurface subclass under its shrunk name (not served; library code merged into app.core.TaskDispatcher); called members only.
package androidx.camera.core.impl;

public class g0_2 extends androidx.camera.core.impl.V_2 {
}
