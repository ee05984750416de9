// Stand-in for SequentialExecutor.WorkerRunningState (camera-core internal, not served) under the cleaned name
// serial.RunState.
package serial;

public enum RunState {
    IDLE,
    RUNNING
}
