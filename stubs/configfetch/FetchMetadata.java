// Stands in for ConfigMetadataClient of Firebase Remote Config (not served): the fetch settings, in
// SharedPreferences under the library's keys.
package configfetch;

import android.content.SharedPreferences;

public class FetchMetadata {
    public final SharedPreferences preferences;

    public FetchMetadata(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setMinimumFetchInterval(long seconds) {
        preferences.edit().putLong("minimum_fetch_interval_in_seconds", seconds).apply();
    }

    public void setLastFetchTime(long millis) {
        preferences.edit().putLong("last_fetch_time_in_millis", millis).apply();
    }
}
