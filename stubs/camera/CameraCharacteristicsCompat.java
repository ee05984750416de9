// Stand-in for CameraX CameraCharacteristicsCompat (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package camera;

public class CameraCharacteristicsCompat {
    public Object get(android.hardware.camera2.CameraCharacteristics.Key key) {
        // Always null in this stub, unlike CameraX, which returns the camera's value for the key.
        return null;
    }
}
