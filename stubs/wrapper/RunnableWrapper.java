// Stand-in for the anonymous task wrapper of Guava's SequentialExecutor.execute (library code copied into
// app.concurrent.SequentialExecutor) under the name wrapper.RunnableWrapper.
package wrapper;

public class RunnableWrapper implements Runnable {
    private final Runnable task;

    public RunnableWrapper(Runnable task, int kind) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }

    @Override
    public String toString() {
        return task.toString();
    }
}
