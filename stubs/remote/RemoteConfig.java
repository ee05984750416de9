// Stands in for FirebaseRemoteConfig.getInstance() (Firebase Remote Config, not served) under the name
// remote.RemoteConfig: one local config store per process for the default Firebase app.
package remote;

import com.google.firebase.FirebaseApp;

import remoteconfig.RemoteConfigClient;

public final class RemoteConfig {
    private static RemoteConfigClient instance;

    private RemoteConfig() {
    }

    public static synchronized RemoteConfigClient getInstance() {
        if (instance == null) {
            instance = new RemoteConfigClient(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }
}
