// Stands in for ConfigCacheClient of Firebase Remote Config (not served): holds one ConfigSnapshot, kept in
// memory and in the app's SharedPreferences, and hands it out through Tasks as the library does.
package remoteconfig;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import configfetch.ConfigSnapshot;

public class ConfigStore {
    private final SharedPreferences preferences;
    private final String key;
    private ConfigSnapshot snapshot;

    public ConfigStore(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
        String stored = preferences.getString(key, null);
        if (stored != null) {
            try {
                snapshot = new ConfigSnapshot(new JSONObject(stored));
            } catch (JSONException e) {
                snapshot = null;
            }
        }
    }

    public synchronized Task<ConfigSnapshot> put(ConfigSnapshot configs) {
        snapshot = configs;
        preferences.edit().putString(key, configs.getConfigs().toString()).apply();
        // Resolves at once; Remote Config's cache client resolves only after its disk write
        // finishes.
        return Tasks.forResult(configs);
    }

    public synchronized Task<ConfigSnapshot> get() {
        return Tasks.forResult(snapshot);
    }

    public synchronized ConfigSnapshot getBlocking() {
        return snapshot;
    }
}
