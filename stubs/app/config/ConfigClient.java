// Stand-in for Firebase Remote Config's ConfigFetchHandler (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.config;

public class ConfigClient {

    public app.config.ConfigCache cache;

    public <R> R fetch(Object... args) {
        return null;
    }
}
