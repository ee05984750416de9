// Stand-in for the companion helpers of Firebase Sessions (not served; library code merged into app.session.SessionComponent); called members only.
package app.session;

public final class SessionSupport {
    private SessionSupport() {
    }

    /** DataStoreFactory.create */
    public static Object createDataStore(SessionDataSerializer serializer, handlers.CorruptionHandler corruptionHandler, kotlinx.coroutines.CoroutineScope scope, FileProducer produceFile) {
        // Returns null here, whereas DataStoreFactory.create returns a DataStore kept in the file
        // the producer gives.
        return null;
    }
}
