// Stand-in for a CameraX zoom value (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.zoomdata;

public class ZoomValue {
}
