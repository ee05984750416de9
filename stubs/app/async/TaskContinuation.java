// Stand-in for the Play services Continuation (library code merged into app.core.TaskDispatcher); called members only.
package app.async;

public interface TaskContinuation {
    Object then(app.async.TaskResult task) throws Exception;
}
