// Stand-in for CameraX LiveDataObservable.Result under its shrunk name (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package androidx.camera.core.impl;

public class j0_2 {
    public Object a;
}
