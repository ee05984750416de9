// Stands in for androidx.camera.video.PendingRecording (CameraX camera-video, not served): a recording set up but
// not started.
package androidx.camera.video;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class PendingRecording {
    private final Recorder recorder;
    private final FileOutputOptions options;
    private boolean audioEnabled;

    PendingRecording(Recorder recorder, FileOutputOptions options) {
        this.recorder = recorder;
        this.options = options;
    }

    public PendingRecording withAudioEnabled() {
        this.audioEnabled = true;
        return this;
    }

    public Recording start(Executor listenerExecutor, Consumer<VideoRecordEvent> listener) {
        Recording recording = new Recording(recorder.quality, options, audioEnabled, listenerExecutor, listener);
        // Only Start is sent here; CameraX also sends periodic Status events while recording.
        listenerExecutor.execute(() -> listener.accept(new VideoRecordEvent.Start(options)));
        return recording;
    }
}
