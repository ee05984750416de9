package app.effects;

import android.content.Context;

import f6.Scope;
import app.download.DownloadState;
import app.download.DownloadTask;
import V5.Intrinsics;
import H5.Unit;
import L5.Continuation;
import N5.SuspendBlock;
import U5.BiFunction;
import t5.Payload;

/**
 * One suspend block for three jobs chosen by branch: 0 loads effects, 1 returns its payload, and
 * any other value finishes a download. The type of target must match the branch.
 */
public final class EffectCoroutine extends SuspendBlock implements BiFunction {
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
                Scope scope = (Scope) value;
                EffectCoroutine coroutine = (EffectCoroutine) create((Continuation) p, scope);
                Unit unit = Unit.a;
                // Branches 0 and 2 discard the block's result and return Unit. Only branch 1
                // returns what invokeSuspend produced.
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                Payload next = (Payload) value;
                return ((EffectCoroutine) create((Continuation) p, next)).invokeSuspend(Unit.a);
            }
            default: {
                Scope scope = (Scope) value;
                EffectCoroutine coroutine = (EffectCoroutine) create((Continuation) p, scope);
                Unit unit = Unit.a;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Continuation p, Object value) {
        switch (branch) {
            // The value argument is not stored; the new block reuses this target and branch.
            case 0: return new EffectCoroutine((Context)target, p, 0);
            case 1: return new EffectCoroutine((Payload) target, p, 1);
            default: return new EffectCoroutine((DownloadTask) target, p, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object p) {
        int branch = this.branch;
        Unit unit = Unit.a;
        Object target = this.target;
        switch (branch) {
            case 0:
                com.bumptech.glide.e_2.o(p);
                // The returned list is discarded; the call matters only for filling the effect
                // cache.
                EffectRepository.loadEffects((Context)target);
                return unit;
            case 1:
                com.bumptech.glide.e_2.o(p);
                return (Payload) target;
            default:
                com.bumptech.glide.e_2.o(p);
                DownloadTask task = (DownloadTask) target;
                // The listener is notified before the state changes, so it still sees the earlier
                // state.
                task.listener.onFinished();
                DownloadState state = DownloadState.COMPETED;
                Intrinsics.f("<set-?>", state);
                task.state = state;
                return unit;
        }
    }
}
