// Stand-in for CameraX CameraDeviceCompat's API 28 implementation (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package camera;

public class DeviceCompatV28 {
    public DeviceCompatV28(android.hardware.camera2.CameraDevice device, Object compat) {
    }
}
