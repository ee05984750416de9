// Stand-in for the Firebase AnalyticsConnectorImpl (library code merged into app.tasks.TaskRunnable); called members only.
package analytics;

/**
 * Its logEvent drops every event, whereas AnalyticsConnectorImpl checks the origin and name and
 * forwards the event to Firebase Analytics.
 */
public class EventLoggerImpl implements EventLogger {
    /** logEvent(origin, name, params), arguments as the merged code passes them. */
    public void logEvent(String origin, android.os.Bundle params, String name) {
    }
}
