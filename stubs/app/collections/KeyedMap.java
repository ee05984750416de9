// Stand-in for the ArrayMap of Firebase Messaging's RequestDeduplicator (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.collections;

public class KeyedMap {

    public <R> R remove(Object... args) {
        return null;
    }
}
