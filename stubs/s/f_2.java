// Stand-in for a CameraX camera2 pending capture check (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
package s;

import android.hardware.camera2.TotalCaptureResult;

public class f_2 {
    public boolean a(TotalCaptureResult result) {
        return false;
    }
}
