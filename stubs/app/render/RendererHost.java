// Stand-in for CameraX's DefaultSurfaceProcessor (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.render;

public class RendererHost {

    public app.render.RenderState state;

    public <R> R runOnGl(Object... args) {
        return null;
    }
}
