package app.concurrent;

import callback.TaskCallback;

import java.util.concurrent.ScheduledFuture;

/**
 * A type that can construct a {@link ScheduledFuture} to represent the custom behavior of a scheduled
 * executor task.
 */
public interface ScheduledTaskFactory {
    /**
     * Called once from the future's constructor, with a callback that targets that future.
     */
    ScheduledFuture schedule(TaskCallback completer);
}
