// Stands in for the fetch step of ConfigFetchHandler.fetch (Firebase Remote Config, not served) under the
// name continuations.FetchContinuation. With no network the configs already fetched are kept (an
// empty set the first time); only the fetch time is recorded.
package continuations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.util.Map;

import configfetch.ConfigFetcher;
import configfetch.ConfigSnapshot;

public class FetchContinuation implements Continuation<ConfigSnapshot, Task<ConfigSnapshot>> {
    private final ConfigFetcher fetcher;
    private final long minimumFetchIntervalInSeconds;
    private final Map<String, String> customHeaders;

    public FetchContinuation(ConfigFetcher fetcher, long minimumFetchIntervalInSeconds, Map<String, String> customHeaders) {
        this.fetcher = fetcher;
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
        this.customHeaders = customHeaders;
    }

    @Override
    public Task<ConfigSnapshot> then(Task<ConfigSnapshot> cachedFetch) {
        // Interval and headers go unused; the library waits out the interval before fetching and
        // sends the headers.
        ConfigSnapshot fetched = cachedFetch.isSuccessful() ? cachedFetch.getResult() : null;
        fetcher.metadata.setLastFetchTime(System.currentTimeMillis());
        return fetcher.fetchedConfigsCache.put(fetched != null ? fetched : new ConfigSnapshot(new JSONObject()));
    }
}
