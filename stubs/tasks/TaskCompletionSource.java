// Stand-in for the Play services TaskCompletionSource as library code merged into app.compat.DispatchAdapter and app.tasks.TaskRunnable uses it; called members only.
package tasks;

public class TaskCompletionSource {
    public final Pending task = new Pending();

    /**
     * Does nothing here; Play services completes the source's task with this result.
     */
    public void setResult(Object result) {
    }

    /** The task the source completes. */
    public static class Pending {
        public void setException(Exception exception) {
        }
    }
}
