// Stand-in for CameraX EncoderCallback (CameraX is not served; library code merged into app.tasks.TaskRunnable); called members only.
package app.tasks;

public interface EncoderCallback {
    void onOutputConfig(Object config);

    void onEncodedData(EncodedData data);
}
