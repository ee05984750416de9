// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.WorkScheduler.
package analytics;

public class WorkScheduler {
    public void post(Runnable runnable) {
    }

    public void checkOnWorkerThread() {
    }
}
