// Stand-in for a CameraX observed value under its shrunk name (CameraX is not served; library code merged into app.core.TaskDispatcher); called members only.
package androidx.camera.core.impl;

public class f0_2 {
}
