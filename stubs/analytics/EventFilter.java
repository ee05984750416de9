// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.EventFilter.
package analytics;

public class EventFilter {
    public EventFilter(UploadController controller) {
    }
}
