// Stand-in for CameraX Camera2CameraControlImpl (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
package s;

public class g_2 {
    public a0.c_2 x_2 = new a0.c_2();

    public long t() {
        return 0L;
    }
}
