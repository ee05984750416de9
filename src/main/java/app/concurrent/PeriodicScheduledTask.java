/*
 * Schedules a repeating task on the wrapper's scheduler on behalf of a DelegatingScheduledFuture.
 * Each tick runs an ExecutorDispatcher that hands the task to the wrapper's executor. The
 * constructor stores the timing and the mode, and schedule() uses the mode to choose between fixed
 * rate and fixed delay.
 */
package app.concurrent;

import callback.TaskCallback;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A {@link ScheduledTaskFactory} for tasks that have been made periodic using
 * {@link java.util.concurrent.ScheduledExecutorService#scheduleAtFixedRate scheduleAtFixedRate} and
 * {@link java.util.concurrent.ScheduledExecutorService#scheduleWithFixedDelay scheduleWithFixedDelay}.
 */
public final class PeriodicScheduledTask implements ScheduledTaskFactory {
    /**
     * 0 selects fixed rate; any other value selects fixed delay.
     */
    public final int mode;
    public final ScheduledExecutorWrapper owner; // controlling scheduledExecutorService wrapper and its executor
    public final Runnable task;
    /**
     * Both are in unit. At fixed rate with 1 and 5 seconds, runs start at 1, 6 and 11 seconds.
     */
    public final long initialDelay, period;
    public final TimeUnit unit;

    public PeriodicScheduledTask(ScheduledExecutorWrapper owner, Runnable task, long initialDelay,
                          long period, TimeUnit unit, int version) {
        this.mode = version;
        this.owner = owner;
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public ScheduledFuture schedule(TaskCallback callback) {
        switch (this.mode) {
            case 0: {
                var wrapper = this.owner;
                // Dispatcher mode 0 makes failures get reported and then rethrown on the executor
                // thread.
                return (ScheduledFuture) wrapper.scheduler.scheduleAtFixedRate(new ExecutorDispatcher(wrapper, this.task, callback, 0), this.initialDelay, this.period,
                        this.unit);
            }
            default: {
                var wrapper = this.owner;
                // Each tick ends once the hand-off returns, so the delay is measured from the
                // hand-off, not from the task finishing. Dispatcher mode 2 reports failures and
                // swallows them.
                return (ScheduledFuture) wrapper.scheduler.scheduleWithFixedDelay(new ExecutorDispatcher(wrapper, this.task, callback, 2), this.initialDelay,
                        this.period, this.unit);
            }

        }

    }
}
