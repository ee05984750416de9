// Stand-in for kotlinx.coroutines.sync.MutexImpl (library code merged into app.effects.ActionDispatcher); called members only.
package n6;

public class SimpleMutex {
    /**
     * Releases nothing in this stub; MutexImpl.unlock frees the lock or throws if it is not held.
     */
    public void unlock(Object owner) {
    }
}
