// Stand-in for a CameraX camera capture callback (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
package androidx.camera.core.impl;

public class o_2 {
}
