// Stand-in for okhttp3.internal.concurrent.TaskRunner's internals (okhttp) as seen by the library copy merged into
// app.effect.page.RunnableTask2, under the name scheduling.TaskScheduler.
package scheduling;

import java.util.logging.Logger;

public class TaskScheduler {
    public static final Logger logger = Logger.getLogger(TaskScheduler.class.getName());

    public final Backend backend = new Backend();

    public ScheduledTask awaitNextTask() {
        // Always null in this stub, as if nothing were queued; okhttp's TaskRunner waits for a due
        // task and returns it.
        return null;
    }

    public static void runTask(TaskScheduler scheduler, ScheduledTask task) {
    }

    /** Stand-in for TaskRunner.RealBackend. */
    public static class Backend {
        public Object executor;
    }
}
