// Stand-in for a UMP consent SDK callback (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.consent;

public class ConsentFlowCallback {
    public ConsentFlowCallback(int kind, Object handler) {
    }

    public <R> R onSuccess(Object... args) {
        return null;
    }
}
