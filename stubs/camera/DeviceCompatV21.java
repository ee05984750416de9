// Stand-in for CameraX CameraDeviceCompat's API 21 implementation (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package camera;

public class DeviceCompatV21 {
    /**
     * Ignores both arguments in this stub; CameraX's implementation keeps them and throws on a
     * null device.
     */
    public DeviceCompatV21(android.hardware.camera2.CameraDevice device, Object handler) {
    }
}
