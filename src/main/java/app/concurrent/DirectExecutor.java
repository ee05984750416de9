package app.concurrent;

import java.util.concurrent.Executor;

/**
 An {@link Executor} that runs each task directly on the calling thread.
 */
public enum DirectExecutor implements Executor {
    /** The global instance. */
    INSTANCE;

    @Override
    public void execute(final Runnable runnable) {
        // The task runs synchronously, and its exceptions reach the caller of execute.
        runnable.run();
    }
}
