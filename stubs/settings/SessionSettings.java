// Stand-in for the SessionsSettings of Firebase Sessions (not served; library code merged into app.session.SessionComponent); called members only.
package settings;

public class SessionSettings {
    public SessionSettings(kotlin.coroutines.CoroutineContext backgroundDispatcher, app.session.SessionEnvironment environment, store.DataStoreHandle dataStore) {
    }
}
