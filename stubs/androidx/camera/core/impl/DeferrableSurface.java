// Stand-in for CameraX DeferrableSurface (its shrunk members as the merged code reads them) (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package androidx.camera.core.impl;

public class DeferrableSurface {
    public static final java.util.concurrent.atomic.AtomicInteger n = new java.util.concurrent.atomic.AtomicInteger();
    public static final java.util.concurrent.atomic.AtomicInteger m = new java.util.concurrent.atomic.AtomicInteger();
    /** The termination future. */
    public java.util.concurrent.Future e;
    public final Object a_3 = new Object();
    public boolean c;
    public int b;

    public void e(int useCount, int totalCount, String message) {
    }
}
