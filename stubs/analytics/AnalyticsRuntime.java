// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.AnalyticsRuntime.
package analytics;

import android.content.Context;

public class AnalyticsRuntime {
    public Context context;
    public WorkScheduler scheduler;
    public AnalyticsLog log;
    public PersistedState persistedState;
    public AnalyticsConfig config;
    public TriggerModule triggers;
    public EnvironmentInfo environment;
    public BatchUploader batchUploader;
    public Object clock;

    public static void ensureInitialized(Object component) {
    }

    public static void ensureReady(Object component) {
    }

    public static void ensureActive(Object component) {
    }

    public static void ensurePresent(Object component) {
    }

    public ServiceClient getServiceClient() {
        return null;
    }

    /** Stand-in for the batch upload scheduler. */
    public static class BatchUploader {
        public void schedule(long delayMillis) {
        }
    }
}
