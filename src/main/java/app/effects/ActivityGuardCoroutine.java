package app.effects;

import android.app.Activity;
import android.content.Context;

import C2.Effect;
import L5.Continuation;
import N5.SuspendBlock;
import U5.BiFunction;
import U5.Function;
import f6.Scope;
import H5.Unit;

/** Passes the effect to the callback unless the owning activity is finishing or destroyed. */
public final class ActivityGuardCoroutine extends SuspendBlock implements BiFunction {
    /**
     * Holds the scope passed to create; invokeSuspend reads it back from here.
     */
    public Object result;
    public final Context context;
    public final Effect config;
    public final Function callback;

    public ActivityGuardCoroutine(Context context, Function callback, Effect effect, Continuation continuation)
    {
        super(2, continuation);
        this.callback = callback;
        this.config = effect;
        this.context = context;
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        Scope scope = (Scope) value;
        // Each call runs a fresh copy made by create, never this instance.
        return ((ActivityGuardCoroutine)this.create((Continuation)value2, scope)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation create(Continuation continuation, Object object) {
        ActivityGuardCoroutine coroutine = new ActivityGuardCoroutine(this.context, this.callback, this.config, continuation);
        coroutine.result = object;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Scope scope = (Scope)this.result;
        com.bumptech.glide.e_2.o(value);

        // A context that is not an Activity always lets the callback run.
        Activity activity = this.context instanceof Activity ? (Activity)this.context : null;
        // The callback is skipped entirely, and Unit is returned as if it had run.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            scope.getClass();
            return Unit.a;
        }

        this.callback.invoke(this.config);

        return Unit.a;
    }
}
