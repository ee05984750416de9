// Stand-in for CameraX CameraControl.OperationCanceledException (CameraX is not served; library code merged into app.session.SessionComponent); called members only.
package cameracore;

public class CancelledOperationException extends Exception {
    public CancelledOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
