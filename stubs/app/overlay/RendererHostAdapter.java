// Stand-in for CameraX's DualSurfaceProcessor (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.overlay;

public class RendererHostAdapter {

    public <R> R runOnGlThread(Object... args) {
        return null;
    }
}
