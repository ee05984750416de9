// Stand-in for CameraX CameraCaptureSessionCompat's API 28 implementation (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package camera;

public class SessionCompatV28 {
    public SessionCompatV28(android.hardware.camera2.CameraCaptureSession session, Object compat) {
    }
}
