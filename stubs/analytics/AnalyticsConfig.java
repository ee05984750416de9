// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.AnalyticsConfig.
package analytics;

public class AnalyticsConfig {
    public Object settings;
    public ServiceProvider serviceProvider;

    public boolean isDisabled() {
        return true;
    }

    public boolean isEnabled(String appId, FlagValue flag) {
        return false;
    }

    public long getLong(String appId, FlagValue flag) {
        return 0L;
    }
}
