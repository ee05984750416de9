// Stand-in for CameraX's OpenGlRenderer (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.render;

public class RenderState {

    public Object initialized;

    public Object glThread;

    public Object inputFormat;

    public Object surface;

    public <R> R reconfigure(Object... args) {
        return null;
    }
}
