// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.PendingJob.
package analytics;

public class PendingJob {
    public void abort() {
    }
}
