// Stand-in for a cancellable future (library internal merged into app.effect.page.RunnableTask2) under the
// name futures.CancelableTask.
package futures;

public interface CancelableTask {
    boolean cancel(boolean mayInterruptIfRunning);
}
