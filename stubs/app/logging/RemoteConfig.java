// Stand-in for the CameraX Logger (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.logging;

public class RemoteConfig {

    public static <R> R log(Object... args) {
        return null;
    }
}
