// Stand-in for CameraX SessionConfig.SessionError (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
package androidx.camera.core.impl;

public enum J0_2 {
    SESSION_ERROR_SURFACE_NEEDS_RESET
}
