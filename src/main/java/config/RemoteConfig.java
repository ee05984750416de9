/*
 * A lazily created, process-wide wrapper that reads a single string from the remote.RemoteConfig
 * client.
 */
package config;

import remoteconfig.RemoteConfigClient;

/**
 * The app's view of Remote Config: the A/B variant of the monthly offer, key "monthly_ab" (default
 * "A", set by MyApplication).
 */
public final class RemoteConfig {
    private static RemoteConfig instance;
    private final RemoteConfigClient client;

    private RemoteConfig(RemoteConfigClient client) {
        this.client = client;
    }

    /**
     * synchronized ensures that two threads calling at once still create only one instance.
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig(remote.RemoteConfig.getInstance());
        }
        return instance;
    }

    public String getVariant() {
        // Returns whatever the client holds under the key; the default comes from wherever
        // defaults are set.
        return client.getString("monthly_ab");
    }
}
