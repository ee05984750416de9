// Stand-in for the Play services Task (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.async;

public class TaskResult {

    public boolean isSuccessful() {
        return false;
    }

    public Exception getException() {
        return null;
    }

    public Object getResult() {
        return null;
    }
}
