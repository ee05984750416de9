/*
 * Wraps a download task and its exception as a two-argument suspend block. invoke binds a fresh
 * copy to the given continuation and runs its body at once. The body has no suspension point, so
 * it finishes in that one call.
 */
package handlers;

import app.download.DownloadTask;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Suspend block run on the main dispatcher: hands a download failure to the task's listener. */
public final class DownloadErrorHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadTask task;
    public final Exception error;

    public DownloadErrorHandler(DownloadTask task, Exception error, Continuation continuation) {
        // 2 is the arity handed to SuspendLambda, matching Function2.
        super(2, continuation);
        this.task = task;
        this.error = error;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is not kept: create copies only task and error.
        return ((DownloadErrorHandler) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DownloadErrorHandler(this.task, this.error, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine resumed with a failure, so onError runs only on a normal
        // resume.
        kotlin.ResultKt.throwOnFailure(result);
        this.task.listener.onError(this.error);
        return Unit.INSTANCE;
    }
}
