// Stand-in for the Callable of Play services Tasks.call (library code merged into app.tasks.TaskRunnable); called members only.
package loaders;

public interface ValueLoader {
    Object load() throws Exception;
}
