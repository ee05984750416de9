// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.EngagementTimer.
package analytics;

public class EngagementTimer {
    public void stop() {
    }
}
