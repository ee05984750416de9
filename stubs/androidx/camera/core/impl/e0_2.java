// Stand-in for a CameraX observer (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable and app.core.TaskDispatcher (which implements it) call.
package androidx.camera.core.impl;

public interface e0_2 {
    default void d(Object value) {
    }

    void d(f0_2 value);
}
