// Stand-in for CameraX's GL checks (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.gl;

public class GlChecks {

    public static <R> R checkInitialized(Object... args) {
        return null;
    }

    public static <R> R checkGlThread(Object... args) {
        return null;
    }
}
