// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.UploadController.
package analytics;

import java.util.concurrent.atomic.AtomicBoolean;

public class UploadController {
    public EventFilter eventFilter;
    public EventStore store;
    public ServiceProvider provider;
    public UploadState uploadState;
    public AudienceStore audienceStore;
    public NetworkMonitor networkMonitor;
    public SessionStore sessionStore;
    public UploadTrigger uploadTrigger;
    public int initializedCount;
    public int expectedCount;
    public final AtomicBoolean initialized = new AtomicBoolean();

    public static void checkComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload component not created");
        }
    }

    public void processQueue() {
    }

    public WorkScheduler getScheduler() {
        return null;
    }

    public AnalyticsConfig getConfig() {
        return null;
    }

    public AnalyticsLog getLog() {
        return null;
    }

    public Object getClock() {
        return null;
    }
}
