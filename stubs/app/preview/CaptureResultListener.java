// Stand-in for a CameraX capture-result listener (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.preview;

public class CaptureResultListener {

    public CaptureResultListener(Object... args) {
    }
}
