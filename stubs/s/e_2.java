// Stand-in for a CameraX camera2 capture-result tracker (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
package s;

public class e_2 {
    public Object b = new java.util.HashSet();
}
