// Stand-in for Firebase Remote Config's ConfigCacheClient (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.config;

public class ConfigHolder {

    public Object cachedTask;
}
