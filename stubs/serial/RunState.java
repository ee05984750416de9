// Stand-in for SequentialExecutor.WorkerRunningState (camera-core internal, not served) under the name
// serial.RunState.
package serial;

/**
 * Lacks the QUEUING and QUEUED states of CameraX's WorkerRunningState.
 */
public enum RunState {
    IDLE,
    RUNNING
}
