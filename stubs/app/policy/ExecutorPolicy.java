// Stand-in for a CameraX executor policy (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.policy;

public class ExecutorPolicy {

    public ExecutorPolicy(Object... args) {
    }
}
