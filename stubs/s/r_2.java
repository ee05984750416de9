// Stand-in for CameraX Camera2CameraImpl (CameraX camera-camera2/camera-core internals, not served) under its shrunk name; only the members that the library branches of app.ui.listeners.MultiActionRunnable call.
package s;

public class r_2 {
    /** The use-case attach state: Z_3 holds the use cases by id; H(cameraId) answers the availability query. */
    public final AttachState X = new AttachState();
    public P_2 v0;

    public static String w(P_2 cameraInfo) {
        return String.valueOf(cameraInfo);
    }

    public void t(String message, Throwable throwable) {
    }

    public void K() {
    }

    public static class AttachState {
        public Object Z_3 = new java.util.LinkedHashMap();

        public Boolean H(String cameraId) {
            return Boolean.FALSE;
        }
    }
}
