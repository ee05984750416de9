// Stands in for FirebaseRemoteConfig (Firebase Remote Config, not served) under the name
// remoteconfig.RemoteConfigClient: a local store with defaults, fetched and activated configs. Nothing goes to
// the network: a fetch keeps the configs already fetched, and activate makes them the active ones. A value is
// read from the active configs, then the defaults, else it is "".
package remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import configfetch.ConfigFetcher;
import configfetch.ConfigSnapshot;

public class RemoteConfigClient {
    public final ConfigStore defaultConfigsCache;
    public final ConfigStore activatedConfigsCache;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ConfigFetcher fetchHandler;

    public RemoteConfigClient(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("frc_local_store", Context.MODE_PRIVATE);
        defaultConfigsCache = new ConfigStore(preferences, "defaults");
        activatedConfigsCache = new ConfigStore(preferences, "activate");
        fetchHandler = new ConfigFetcher(new ConfigStore(preferences, "fetch"), executor,
                context.getSharedPreferences("frc_local_metadata", Context.MODE_PRIVATE));
    }

    /** Makes the fetched configs the active ones; true when they were newer than the active ones. */
    public Task<Boolean> activate() {
        ConfigSnapshot fetched = fetchHandler.fetchedConfigsCache.getBlocking();
        ConfigSnapshot active = activatedConfigsCache.getBlocking();
        // Compares the configs' JSON text; Remote Config compares fetch times instead, so an
        // identical refetch made at a new time activates there but gives false here.
        if (fetched == null || active != null && fetched.getConfigs().toString().equals(active.getConfigs().toString())) {
            return Tasks.forResult(false);
        }
        // The fetched configs stay in their store afterwards; Remote Config clears its fetched
        // cache once activation succeeds.
        activatedConfigsCache.put(fetched);
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        ConfigSnapshot active = activatedConfigsCache.getBlocking();
        if (active != null && active.getConfigs().has(key)) {
            return active.getConfigs().optString(key);
        }
        ConfigSnapshot defaults = defaultConfigsCache.getBlocking();
        if (defaults != null && defaults.getConfigs().has(key)) {
            return defaults.getConfigs().optString(key);
        }
        return "";
    }
}
