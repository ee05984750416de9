/*
 * Wraps the ScheduledFuture that a ScheduledTaskFactory returns, so this object can hold the
 * task's outcome. The constructor passes itself to the factory inside a TaskCallback, and the
 * runnables the factory schedules report back through that callback. Delay, ordering and
 * cancellation all go to the delegate.
 */
package app.concurrent;

import callback.TaskCallback;

import java.util.concurrent.Delayed;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelegatingScheduledFuture extends i0.g_2 implements ScheduledFuture {
    public final ScheduledFuture delegate;

    public DelegatingScheduledFuture(ScheduledTaskFactory owner) {
        super();
        // Code 4 plus this object lets ExceptionReportingRunnable cast the callback's target back
        // to this class and report through it.
        this.delegate = owner.schedule(new TaskCallback(4, this));
    }

    public final int compareTo(Object other) {
        return this.delegate.compareTo((Delayed) other);
    }

    // Cancels the scheduled delegate, passing on the interrupt flag of a cancellation
    public final void d() {
        Future scheduledFuture = this.delegate;
        boolean mayInterruptIfRunning = false;
        Object obj = X;
        // Interrupt is requested only when X is an i0.a_2 with a set; any other value cancels
        // without interrupting.
        if (obj instanceof i0.a_2 && ((i0.a_2) obj).a) {
            mayInterruptIfRunning = true;
        }
        scheduledFuture.cancel(mayInterruptIfRunning);
    }

    public final long getDelay(TimeUnit timeUnit) {
        return this.delegate.getDelay(timeUnit);
    }
}
