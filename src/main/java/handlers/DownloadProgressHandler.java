/*
 * Wraps one progress value and its task as a two-argument suspend block. Each invoke copies the
 * block onto the new continuation and runs the body, which calls the listener once and returns
 * without suspending.
 */
package handlers;

import app.download.DownloadTask;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Suspend block run on the main dispatcher: reports a whole download percent to the task's listener. */
public final class DownloadProgressHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int percent;
    public final DownloadTask task;

    /**
     * The parameters come as percent, continuation, task, unlike the field order; create passes
     * them in this order.
     */
    public DownloadProgressHandler(int percent, Continuation continuation, DownloadTask task) {
        super(2, continuation);
        this.percent = percent;
        this.task = task;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DownloadProgressHandler) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DownloadProgressHandler(this.percent, continuation, this.task);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume is rethrown here, before the listener is called.
        kotlin.ResultKt.throwOnFailure(result);
        // percent is passed on as given; no range check is made here.
        this.task.listener.onDownloadProgress(this.percent);
        return Unit.INSTANCE;
    }
}
