// Stand-in for CameraX Camera2CameraControlImpl (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.camera;

public class CameraControlHandle extends androidx.camera.core.impl.D_2 {
}
