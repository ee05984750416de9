// Stand-in for CameraX's SequentialExecutor (camera-core internal, not served) under the name
// serial.SerialExecutor.
package serial;

import java.util.ArrayDeque;

public class SerialExecutor {
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public RunState runState = RunState.IDLE;
    public long cycles;
}
