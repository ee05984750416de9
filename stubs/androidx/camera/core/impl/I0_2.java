// Stand-in for CameraX SessionConfig.ErrorListener (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
package androidx.camera.core.impl;

public interface I0_2 {
    void a(L0 sessionConfig, J0_2 error);
}
