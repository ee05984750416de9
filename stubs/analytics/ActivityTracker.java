// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.ActivityTracker.
package analytics;

public class ActivityTracker {
    public Object host;
    public boolean inBackground;
    public EngagementTracker engagementTracker;

    public void checkOnWorkerThread() {
    }
}
