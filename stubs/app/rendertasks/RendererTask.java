// Stand-in for a CameraX renderer task (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.rendertasks;

public class RendererTask {

    public RendererTask(Object... args) {
    }
}
