// Stand-in for a UMP consent SDK provider (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.services;

public class DeferredValue {

    public <R> R get(Object... args) {
        return null;
    }

    public static <R> R of(Object... args) {
        return null;
    }
}
