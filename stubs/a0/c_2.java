// Stand-in for a CameraX camera2 capture-callback set (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
package a0;

public class c_2 {
    public Object b = new java.util.HashSet();
    public Object c = new android.util.ArrayMap();
}
