/*
 * A hand-written state machine for a suspend block. invoke builds a fresh copy through create and
 * runs it, and label records where to resume. invokeSuspend then either finishes or returns
 * COROUTINE_SUSPENDED to wait for delivery on the main dispatcher.
 */
package app.effects;

import com.prisaren.videoeffect.activity.DownLoadEffectActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import model.Effect;

/**
 * Suspend block of EffectRepository.downloadEffect, run on the IO dispatcher: fetches the effect
 * by id and hands it (or null) to the callback on the main dispatcher.
 */
public final class ImageUrls extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final DownLoadEffectActivity activity;
    public final long effectId;
    public final Function1 callback;

    public ImageUrls(DownLoadEffectActivity activity, long effectId, Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.effectId = effectId;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call runs a new instance, so a block always starts at label 0, even if this
        // instance already ran.
        return ((ImageUrls) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ImageUrls(this.activity, this.effectId, this.callback, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0: {
                kotlin.ResultKt.throwOnFailure(result);
                Effect effect = EffectRepository.loadConfig(this.activity, this.effectId);
                // The label is set before the call so that, if deliverOnMain suspends, the
                // resumption enters the default branch instead of loading the effect again.
                this.label = 1;
                if (EffectRepository.deliverOnMain(this.activity, effect, this.callback, this) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                return Unit.INSTANCE;
            }
            default:
                // This is the resumption after delivery: a failure passed back from deliverOnMain
                // is rethrown here, and otherwise the block ends.
                kotlin.ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
        }
    }
}
