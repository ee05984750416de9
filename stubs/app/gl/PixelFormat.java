// Stand-in for CameraX's input format (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.gl;

public class PixelFormat {

    public static app.gl.PixelFormat DEFAULT;

    public static app.gl.PixelFormat YUV;
}
