// Stands in for the settings task of FirebaseRemoteConfig.setConfigSettingsAsync (Firebase Remote Config, not
// served), kind 1 of the lambda group named helpers.PaddingInsetsListener: stores the fetch settings.
package helpers;

import com.google.android.gms.internal.ads.c0_2;

import java.util.concurrent.Callable;

import remoteconfig.RemoteConfigClient;

public class PaddingInsetsListener implements Callable<Void> {
    private final int kind;
    private final RemoteConfigClient client;
    private final c0_2 settings;

    public PaddingInsetsListener(int kind, RemoteConfigClient client, c0_2 settings) {
        this.kind = kind;
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        // Only the minimum fetch interval is stored, and kind is ignored; Remote Config's settings
        // call also stores the fetch timeout.
        client.fetchHandler.metadata.setMinimumFetchInterval(settings.a);
        return null;
    }
}
