// Stand-in for CameraX EncoderImpl's MediaCodecCallback (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package app.tasks;

public class CodecListener {
    public ErrorListener encoder;
    public boolean isReset;
}
