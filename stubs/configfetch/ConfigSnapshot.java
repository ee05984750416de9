// Stands in for ConfigContainer of Firebase Remote Config (not served) under the name
// configfetch.ConfigSnapshot: a set of config values.
package configfetch;

import com.google.android.gms.internal.ads.mJ;

import org.json.JSONObject;

public class ConfigSnapshot {
    private final JSONObject configs;

    public ConfigSnapshot(JSONObject configs) {
        this.configs = configs;
    }

    public static mJ newBuilder() {
        return new mJ();
    }

    public JSONObject getConfigs() {
        return configs;
    }
}
