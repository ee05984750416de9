// Stand-in for the Firebase AnalyticsConnector (library code merged into app.tasks.TaskRunnable); called members only.
package analytics;

public interface EventLogger {
}
