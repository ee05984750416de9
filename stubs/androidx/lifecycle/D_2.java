// Stand-in for androidx.lifecycle LiveData as the CameraX code merged into app.tasks.TaskRunnable calls it under shrunk names (library code merged into app.tasks.TaskRunnable); called members only.
package androidx.lifecycle;

public class D_2 {
    /** removeObserver */
    public void h(Object observer) {
    }

    /** getValue */
    public Object d() {
        return null;
    }
}
