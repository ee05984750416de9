// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.EngagementTracker.
package analytics;

public class EngagementTracker {
    public Object timer;

    public void record(long elapsedMillis, boolean force, boolean fromBackground) {
    }
}
