// Stands in for ConfigFetchHandler of Firebase Remote Config (not served) under the name
// configfetch.ConfigFetcher: the fetch settings and the store of fetched configs; nothing is fetched.
package configfetch;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import remoteconfig.ConfigStore;

public class ConfigFetcher {
    /** 12 hours, in seconds. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL = 43200L;

    public final FetchMetadata metadata;
    public final Map<String, String> customHeaders = new HashMap<>();
    public final ConfigStore fetchedConfigsCache;
    public final Executor executor;

    public ConfigFetcher(ConfigStore fetchedConfigsCache, Executor executor, SharedPreferences metadataPreferences) {
        this.fetchedConfigsCache = fetchedConfigsCache;
        this.executor = executor;
        this.metadata = new FetchMetadata(metadataPreferences);
    }
}
