/*
 * Runs on the scheduler thread and passes the real task to the wrapper's executor, so the
 * scheduler only handles timing. Its mode picks how the wrapped task reports its outcome.
 */
package app.concurrent;

import callback.TaskCallback;

/**
 * Hands a scheduled task over to the wrapper's executor.
 */
public final class ExecutorDispatcher implements Runnable {
    public final int mode;
    public final ScheduledExecutorWrapper owner; // controlling scheduledExecutorService wrapper and its executor
    public final Runnable task;
    public final TaskCallback future;

    public ExecutorDispatcher(ScheduledExecutorWrapper owner, Runnable task, TaskCallback future, int version) {
        this.mode = version;
        this.owner = owner;
        this.task = task;
        this.future = future;
    }

    @Override
    public void run() {
        // Mode 0 maps to reporting mode 0, which reports and rethrows. Mode 1 maps to 2, which
        // also reports a null result on success. Any other mode maps to 1, which reports and
        // swallows.
        switch (this.mode) {
            case 0:
                this.owner.executor.execute(new ExceptionReportingRunnable(this.task, this.future, 0));
                return;
            case 1:
                this.owner.executor.execute(new ExceptionReportingRunnable(this.task, this.future, 2));
                return;
            default:
                this.owner.executor.execute(new ExceptionReportingRunnable(this.task, this.future, 1));
                return;
        }
    }
}
