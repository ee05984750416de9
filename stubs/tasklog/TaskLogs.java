// Stand-in for okhttp3.internal.concurrent.TaskLoggerKt (okhttp internal) under the name
// tasklog.TaskLogs.
package tasklog;

import scheduling.ScheduledTask;
import scheduling.WorkQueue;

public final class TaskLogs {
    private TaskLogs() {
    }

    public static void log(ScheduledTask task, WorkQueue queue, String message) {
    }

    public static String formatDuration(long nanos) {
        // Always truncated whole milliseconds, unpadded; okhttp picks µs, ms or s, rounds, and
        // pads to six characters.
        return nanos / 1000000L + " ms";
    }
}
