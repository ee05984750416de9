// Stand-in for CameraX Camera2CameraInfoImpl (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
package s;

public class P_2 {
}
