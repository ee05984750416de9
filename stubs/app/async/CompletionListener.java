// Stand-in for the Play services OnCompleteListener (library code merged into app.core.TaskDispatcher); called members only.
package app.async;

public interface CompletionListener {
    void onComplete(app.async.TaskResult task);
}
