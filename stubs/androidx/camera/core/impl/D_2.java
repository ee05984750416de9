// Stand-in for CameraX CameraControlInternal under its shrunk name (not served; library code merged into app.core.TaskDispatcher); called members only.
package androidx.camera.core.impl;

public class D_2 {

    public <R> R q(Object... args) {
        return null;
    }
}
