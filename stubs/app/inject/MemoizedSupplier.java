// Stand-in for the dagger DelegateFactory of the UMP consent SDK (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.inject;

public class MemoizedSupplier {

    public Object delegate;

    /**
     * Returns null here; dagger's DelegateFactory.get forwards to its delegate and throws
     * IllegalStateException when none is set.
     */
    public <R> R get(Object... args) {
        return null;
    }

    public MemoizedSupplier(Object... args) {
    }
}
