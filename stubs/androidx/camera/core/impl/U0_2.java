// Stand-in for CameraX UseCaseAttachState.UseCaseAttachInfo (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
package androidx.camera.core.impl;

public class U0_2 {
    public boolean e;
    public boolean f;
}
