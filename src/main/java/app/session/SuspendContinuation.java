/*
 * Resumption state for a SessionSupport call: invokeSuspend stores the result, sets label's top
 * bit while keeping its lower bits, and re-enters owner.invoke with itself.
 */
package app.session;

public final class SuspendContinuation extends continuation.ContinuationBase {

    public Object result;
    public Object savedState;
    public int label;

    public final SessionSupport owner;

    public SuspendContinuation(SessionSupport helper, continuation.ContinuationBase completion) {
        super(completion);
        this.owner = helper;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
