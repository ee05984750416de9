// Stand-in for the CameraX camera-device handler wrapper (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package camera;

public class HandlerWrapper {
    public HandlerWrapper(android.os.Handler handler) {
    }
}
