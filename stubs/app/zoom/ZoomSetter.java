// Stand-in for CameraX's ZoomControl (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.zoom;

public class ZoomSetter {

    public Object executor;
}
