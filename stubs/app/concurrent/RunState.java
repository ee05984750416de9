// Stand-in for Guava's SequentialExecutor.WorkerRunningState (library internal, copied into
// app.concurrent.SequentialExecutor) under the name app.concurrent.RunState.
package app.concurrent;

public enum RunState {
    IDLE,
    QUEUING,
    QUEUED,
    RUNNING
}
