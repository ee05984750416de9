// Stand-in for CameraX EncoderImpl's InputBufferImpl (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package app.tasks;

public class InputBuffer {
}
