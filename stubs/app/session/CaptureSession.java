// Stand-in for CameraX SynchronizedCaptureSessionBaseImpl (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.session;

public class CaptureSession {
}
