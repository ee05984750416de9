// Stand-in for CameraX EncoderImpl (the video encoder) (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package app.tasks;

public class ErrorListener {
    public final java.util.Set completers = new java.util.HashSet();
    public final java.util.Set inputBuffers = new java.util.HashSet();
    public State state = State.CONFIGURED;
    public String tag = "Encoder";
    public final Object lock = new Object();
    public EncoderCallback callback;
    public java.util.concurrent.Executor callbackExecutor;

    /**
     * Does nothing here; CameraX's EncoderImpl moves the encoder to an error state and reports the
     * error to its callback.
     */
    public void handleError(int error, String message, Throwable throwable) {
    }

    /** The encoder states. */
    public enum State {
        CONFIGURED
    }
}
