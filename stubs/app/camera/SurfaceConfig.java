// Stand-in for a CameraX surface configuration (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.camera;

public class SurfaceConfig {

    public OutputSpec outputSpec;

    /** The output specification. */
    public static class OutputSpec {
        public boolean supportsYuv() {
            return false;
        }
    }
}
