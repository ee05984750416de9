// Stand-in for CameraX ProcessCameraProvider under its shrunk name (not served; library code merged into app.core.TaskDispatcher); called members only.
package androidx.camera.lifecycle;

public class c_2 {
    public final Object a_3 = new Object();
}
