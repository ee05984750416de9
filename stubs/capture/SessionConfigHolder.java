// Stand-in for the CameraX SynchronizedCaptureSession open state (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package capture;

public class SessionConfigHolder {
    public final Object lock = new Object();
    public java.util.List<androidx.camera.core.impl.V_2> pendingCallbacks;
    public CloseAction closeAfterApprovedAction = new CloseAction();
    public CameraRepository cameraPipe;

    /** The close-after-approval action. */
    public static class CloseAction {
        public void closeWithAction() {
        }
    }
}
