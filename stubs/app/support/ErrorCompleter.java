// Stand-in for a UMP consent SDK error callback (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.support;

public class ErrorCompleter {

    public Object target;

    public ErrorCompleter(Object... args) {
    }

    public <R> R fail(Object... args) {
        return null;
    }
}
