// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.AnalyticsLog.
package analytics;

public class AnalyticsLog {
    public final Channel debug = new Channel();
    public final Channel info = new Channel();
    public final Channel verbose = new Channel();
    public final Channel warning = new Channel();
    public final Channel error = new Channel();

    /** Stand-in for one log level. */
    public static class Channel {
        public void log(String message) {
        }

        public void logValue(String message, Object value) {
        }

        public void logValues(Object first, Object second, String message) {
        }
    }
}
