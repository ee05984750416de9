// Stand-in for CameraX ConstantObservable under its shrunk name (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package androidx.camera.core.impl;

public class Q_2 {
    public Holder X = new Holder();

    /** The constant value holder. */
    public static class Holder {
        public Object Y;
    }
}
