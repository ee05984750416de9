// Stand-in for Firebase Remote Config's ConfigRealtimeHttpClient (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.config;

public class ConfigFetchTask {

    public java.net.HttpURLConnection connection;

    public Object retryCount;

    public ConfigCache cache;

    public AutoFetch autoFetch;

    /** The auto-fetch listener. */
    public static class AutoFetch {
        public void listen() {
        }
    }

    public boolean inBackground;

    public static String readErrorMessage(java.io.InputStream stream) {
        return null;
    }

    public <R> R closeStreams(Object... args) {
        return null;
    }

    public Object connectionRunning;

    /**
     * Always false here, whereas the Remote Config realtime client treats HTTP 408, 429, 502, 503
     * and 504 as retryable.
     */
    public static boolean isRetryable(int code) {
        return false;
    }

    public <R> R updateBackoff(Object... args) {
        return null;
    }

    public <R> R stopRetrying(Object... args) {
        return null;
    }

    public <R> R scheduleRetry(Object... args) {
        return null;
    }

    public <R> R startAutoFetch(Object... args) {
        return null;
    }
}
