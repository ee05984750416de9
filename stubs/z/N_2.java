// Stand-in for a CameraX core callback holder (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
package z;

public class N_2 {
    public void a(b0_2 value) {
    }
}
