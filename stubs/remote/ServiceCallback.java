// Stand-in for the Play services OnCompleteListener of kotlinx-coroutines-play-services' await (library code merged into app.compat.DispatchAdapter); called members only.
package remote;

public interface ServiceCallback {
    void onComplete(tasks.TaskResult task);
}
