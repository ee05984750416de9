// Stand-in for a UMP (consent SDK, not served) runnable (library code merged into app.core.TaskDispatcher); called members only.
package app.actions;

public interface Action {
    void run();
}
