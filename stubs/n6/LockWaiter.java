// Stand-in for the lock waiter of kotlinx.coroutines.sync.MutexImpl (library code merged into app.effects.ActionDispatcher); called members only.
package n6;

public class LockWaiter {
}
