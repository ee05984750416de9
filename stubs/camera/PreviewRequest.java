// Stand-in for CameraX SurfaceRequest (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package camera;

public class PreviewRequest {
    /** The surface provider that takes a request (PreviewView's shrunk field m0). */
    public static class Provider {
        public void a(PreviewRequest request) {
        }
    }
}
