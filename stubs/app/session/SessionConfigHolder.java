// Stand-in for a CameraX capture-session holder (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.session;

public class SessionConfigHolder {

    public <R> R close(Object... args) {
        return null;
    }

    public <R> R closedFuture(Object... args) {
        return null;
    }
}
