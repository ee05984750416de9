// Stand-in for a UMP consent SDK action (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.callbacks;

public class ActivityAction {

    public ActivityAction(Object... args) {
    }
}
