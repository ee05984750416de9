package app.concurrent;

import callback.TaskCallback;

/**
 * Runs a task and reports a failure, and in mode 2 also the result, to the future held by the callback.
 * Mode 0 rethrows the failure after reporting it.
 */
public final class ExceptionReportingRunnable implements Runnable {
    public final int mode;
    public final Runnable runnable;
    public final TaskCallback future;

    public ExceptionReportingRunnable(Runnable runnable, TaskCallback future, int mode) {
        this.mode = mode;
        this.runnable = runnable;
        this.future = future;
    }

    @Override
    public void run() {
        // Only Exception is caught, so an Error escapes without being reported in every mode.
        switch (this.mode) {
            case 0:
                try {
                    runnable.run();
                } catch (Exception e) {
                    ((DelegatingScheduledFuture) future.target).l(e);
                    // Mode 0 reports the failure and also rethrows it to the executing thread.
                    throw e;
                }
                break;
            case 1:
                try {
                    runnable.run();
                } catch (Exception e) {
                    ((DelegatingScheduledFuture) future.target).l(e);
                }
                // Mode 1 swallows the failure once it has been reported.
                break;
            default:
                // Any mode other than 0 or 1 reports success with a null result.
                i0.g_2 resultFuture = (DelegatingScheduledFuture) future.target;
                try {
                    this.runnable.run();
                    resultFuture.k(null);
                } catch (Exception e) {
                    resultFuture.l(e);
                }
        }
    }
}
