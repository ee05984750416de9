// Stand-in for CameraX LiveDataObservable's observer adapter under its shrunk name (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package androidx.camera.core.impl;

public class i0_2 {
    public final java.util.concurrent.atomic.AtomicBoolean X = new java.util.concurrent.atomic.AtomicBoolean();
    public o0_2 Y;
}
