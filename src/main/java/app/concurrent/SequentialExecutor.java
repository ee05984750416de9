/*
 * Runs tasks one at a time on a delegate executor. Tasks go into one queue, guarded by that
 * queue's monitor, and a single drain task submitted to the delegate works through them. A drain
 * submission moves runState from IDLE to QUEUING, and then to QUEUED once the submission returns.
 * While the state is RUNNING or QUEUED, new tasks are only appended. runCount lets execute tell
 * whether a drain has already started.
 */
package app.concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

import com.google.common.base.Preconditions;
import app.effect.page.RunnableTask2;
import wrapper.RunnableWrapper;

/**
 * An {@link Executor} that will run each task in the order that {@link #execute(Runnable)} is called.
 */
public final class SequentialExecutor implements Executor {
    public static final Logger LOGGER = Logger.getLogger(SequentialExecutor.class.getName());
    public final RunnableTask2 drainTask = new RunnableTask2(3, this);
    public final Executor delegate;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public RunState runState = RunState.IDLE;
    public long runCount = 0;

    public SequentialExecutor(Executor executor) {
        Preconditions.checkNotNull(executor);
        delegate = executor;
    }

    @Override
    public void execute(Runnable task) {
        Preconditions.checkNotNull(task);
        Runnable submittedTask;
        long oldRunCount;
        synchronized (this.queue) {
            RunState state = this.runState;
            if (state == RunState.RUNNING || state == RunState.QUEUED) {
                this.queue.add(task);
                return;
            }
            oldRunCount = this.runCount;
            // The wrapper is a new object, so removeLastOccurrence below matches this submission
            // even if the same task was queued earlier.
            submittedTask = new RunnableWrapper(task, 1);
            this.queue.add(submittedTask);
            this.runState = RunState.QUEUING;
        }
        try {
            this.delegate.execute(this.drainTask);
        } catch (RuntimeException | Error e) {
            synchronized (this.queue) {
                RunState state = this.runState;
                // Removal is tried only in IDLE or QUEUING. A false result means a drain already
                // took the task.
                boolean removed = (state == RunState.IDLE || state == RunState.QUEUING) && this.queue.removeLastOccurrence(submittedTask);
                // A rejection is ignored once the task has already left the queue
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }
            }
            return;
        }
        // The unlocked read is only a quick pre-check. The state is checked again under the lock.
        if (this.runState == RunState.QUEUING) {
            synchronized (this.queue) {
                // Moves to QUEUED only if runCount and the state are both unchanged, so a drain
                // that already started keeps its state.
                if (this.runCount == oldRunCount && this.runState == RunState.QUEUING) {
                    this.runState = RunState.QUEUED;
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SequentialExecutor@");
        sb.append(System.identityHashCode(this));
        sb.append("{");
        sb.append(this.delegate);
        sb.append("}");
        return sb.toString();
    }


}
