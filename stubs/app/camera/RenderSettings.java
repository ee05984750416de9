// Stand-in for CameraX renderer settings (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.camera;

public class RenderSettings {
}
