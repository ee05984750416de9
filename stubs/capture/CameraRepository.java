// Stand-in for the CameraX CaptureSessionRepository (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package capture;

public class CameraRepository {
    public final Object lock = new Object();
    public java.util.Set activeSessions = new java.util.LinkedHashSet();

    public void releaseSession(Object session) {
    }
}
