/*
 * Coroutine body that EffectRepository.deliverOnMain runs on the main dispatcher. It hands the
 * loaded effect to the caller's callback, but drops it when the context is an Activity that is
 * already finishing or destroyed. invoke follows the SuspendLambda pattern: it makes a fresh copy
 * through create, stores the scope in result, and runs invokeSuspend once.
 */
package app.effects;

import android.app.Activity;
import android.content.Context;

import model.Effect;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

/** Passes the effect to the callback unless the owning activity is finishing or destroyed. */
public final class ActivityGuardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receiver scope stored by create and read back in invokeSuspend.
     */
    public Object result;
    public final Context context;
    public final Effect config;
    public final Function1 callback;

    public ActivityGuardCoroutine(Context context, Function1 callback, Effect effect, Continuation continuation)
    {
        super(2, continuation);
        this.callback = callback;
        this.config = effect;
        this.context = context;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        CoroutineScope scope = (CoroutineScope) value;
        return ((ActivityGuardCoroutine)this.create(scope, (Continuation)value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ActivityGuardCoroutine coroutine = new ActivityGuardCoroutine(this.context, this.callback, this.config, continuation);
        coroutine.result = object;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineScope scope = (CoroutineScope)this.result;
        // Rethrows if the resumed value is a failure result.
        kotlin.ResultKt.throwOnFailure(value);

        // A context that is not an Activity, such as the application context, never blocks
        // delivery.
        Activity activity = this.context instanceof Activity ? (Activity)this.context : null;
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            scope.getClass();
            return Unit.INSTANCE;
        }

        this.callback.invoke(this.config);

        return Unit.INSTANCE;

    }
}
