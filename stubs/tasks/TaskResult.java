// Stand-in for the Play services Task as library code merged into app.compat.DispatchAdapter reads it; called members only.
package tasks;

public class TaskResult {
    public boolean canceled;

    public Exception getException() {
        // Always null here; a failed Play services task returns its failure.
        return null;
    }

    public Object getValue() {
        return null;
    }
}
