// Stand-in for the Play services SuccessContinuation (library code merged into app.core.TaskDispatcher); called members only.
package app.async;

public interface SuccessStep {
    com.google.android.gms.tasks.Task continueWith(Object value) throws Exception;
}
