// Stand-in for CameraX Observable.Observer under its shrunk name (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package androidx.camera.core.impl;

public interface o0_2 {
    void a(Object value);

    void onError(Throwable throwable);
}
