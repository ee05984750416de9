// Stand-in for CameraX Encoder.SurfaceInput.OnSurfaceUpdateListener (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package app.tasks;

public interface SurfaceUpdateListener {
    void onSurfaceUpdate(android.view.Surface surface);
}
