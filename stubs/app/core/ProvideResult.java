// Stand-in for CameraX's provideSurface result listener (not served; library code merged into
// app.core.TaskDispatcher); called members only.
package app.core;

public class ProvideResult {
    public ProvideResult(int kind, Object completer) {
    }
}
