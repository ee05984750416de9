// Stand-in for datatransport SynchronizationGuard.CriticalSection (library code merged into app.core.TaskDispatcher); called members only.
package app.sync;

public interface GuardedWork {
    Object execute();
}
