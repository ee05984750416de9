// Stand-in for Firebase Remote Config's ConfigMetadataClient (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.config;

public class ConfigCache {

    public final Object lock = new Object();

    public android.content.SharedPreferences prefs;

    public static java.util.Date NO_BACKOFF;

    public void setBackoff(int count, java.util.Date until) {
    }
}
