// Stand-in for CameraX CameraCaptureSessionCompat's API 21 implementation (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package ui;

public class SessionCompatV21 {
    /**
     * Both arguments are dropped here; the CameraX implementation keeps the session.
     */
    public SessionCompatV21(android.hardware.camera2.CameraCaptureSession session, Object executor) {
    }
}
