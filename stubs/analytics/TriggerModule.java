// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.TriggerModule.
package analytics;

public class TriggerModule {
    public Object host;
    public PendingJob pendingJob;

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }
}
