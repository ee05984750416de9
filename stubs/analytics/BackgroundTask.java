// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.BackgroundTask.
package analytics;

public class BackgroundTask {
    public Listener listener;
    public long elapsedMillis;
    public long timestampMillis;

    /** Stand-in for the listener that holds the activity tracker. */
    public static class Listener {
        public Object tracker;
    }
}
