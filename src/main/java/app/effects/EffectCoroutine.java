/*
 * Three small coroutine bodies share one SuspendLambda type, selected by branch. Branch 0 loads
 * the effect catalog for a Context, branch 1 yields a stored Payload, and any other value reports
 * a finished download on a DownloadTask. invoke copies the lambda through create and runs
 * invokeSuspend once. None of the branches suspends.
 */
package app.effects;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import app.download.DownloadState;
import app.download.DownloadTask;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import t5.Payload;

public final class EffectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Must match the runtime type of target: 0 a Context, 1 a Payload, anything else a
     * DownloadTask; otherwise create throws ClassCastException.
     */
    public final int branch;
    public final Object target;

    public EffectCoroutine(Object target, Continuation continuation, int branch) {
        super(2, continuation);
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value, Object p) {
        switch (branch) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) value;
                EffectCoroutine coroutine = (EffectCoroutine) create(scope, (Continuation) p);
                Unit unit = Unit.INSTANCE;
                // The result of invokeSuspend is discarded here and in the default branch; only
                // branch 1 returns it.
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                Payload next = (Payload) value;
                return ((EffectCoroutine) create(next, (Continuation) p)).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                CoroutineScope scope = (CoroutineScope) value;
                EffectCoroutine coroutine = (EffectCoroutine) create(scope, (Continuation) p);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation p) {
        switch (branch) {
            case 0: return new EffectCoroutine((Context)target, p, 0);
            case 1: return new EffectCoroutine((Payload) target, p, 1);
            default: return new EffectCoroutine((DownloadTask) target, p, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object p) {
        int branch = this.branch;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (branch) {
            case 0:
                kotlin.ResultKt.throwOnFailure(p);
                // The returned list is dropped here; it survives only through
                // EffectRepository.cachedEffects when the load succeeds.
                EffectRepository.loadEffects((Context)target);
                return unit;
            case 1:
                kotlin.ResultKt.throwOnFailure(p);
                return (Payload) target;
            default:
                kotlin.ResultKt.throwOnFailure(p);
                DownloadTask task = (DownloadTask) target;
                // The listener is notified before the state becomes COMPETED, so code in
                // onDownloadFinished still sees the previous state.
                task.listener.onDownloadFinished();
                DownloadState state = DownloadState.COMPETED;
                Intrinsics.checkNotNullParameter(state, "<set-?>");

                task.state = state;
                return unit;
        }
    }
}
