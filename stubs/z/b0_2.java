// Stand-in for a CameraX core value class (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
package z;

public class b0_2 {
}
