// Stands in for androidx.camera.video.Recording (CameraX camera-video, not served). There is no camera here: when the
// recording is stopped, /usr/bin/ffmpeg writes a real clip as long as the recording lasted (a test pattern with a
// tone, at the recorder's quality) to the requested output file, and the listener then gets Finalize.
package androidx.camera.video;

import androidx.core.util.Consumer;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Executor;

public final class Recording implements AutoCloseable {
    private final Quality quality;
    private final FileOutputOptions options;
    private final boolean audioEnabled;
    private final Executor listenerExecutor;
    private final Consumer<VideoRecordEvent> listener;
    private final long startedAt = System.currentTimeMillis();
    private boolean stopped;

    Recording(Quality quality, FileOutputOptions options, boolean audioEnabled, Executor listenerExecutor,
              Consumer<VideoRecordEvent> listener) {
        this.quality = quality;
        this.options = options;
        this.audioEnabled = audioEnabled;
        this.listenerExecutor = listenerExecutor;
        this.listener = listener;
    }

    public void stop() {
        synchronized (this) {
            if (stopped) {
                return;
            }
            stopped = true;
        }
        // At least a tenth of a second, so that a stop right after the start still leaves a playable clip.
        long millis = Math.max(100L, System.currentTimeMillis() - startedAt);
        new Thread(() -> {
            int error = VideoRecordEvent.ERROR_NONE;
            Throwable cause = null;
            try {
                writeClip(options.getFile(), millis);
            } catch (Exception e) {
                // Every failure maps to ERROR_UNKNOWN here, whereas CameraX reports specific codes
                // such as ERROR_INSUFFICIENT_STORAGE or ERROR_ENCODING_FAILED.
                error = VideoRecordEvent.ERROR_UNKNOWN;
                cause = e;
            }
            VideoRecordEvent.Finalize event = new VideoRecordEvent.Finalize(options, error, cause);
            listenerExecutor.execute(() -> listener.accept(event));
        }, "Recording-ffmpeg").start();
    }

    @Override
    public void close() {
        stop();
    }

    private void writeClip(File file, long millis) throws Exception {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        String seconds = String.format(Locale.US, "%.3f", millis / 1000.0);
        String size = quality.width + "x" + quality.height;
        ProcessBuilder builder = audioEnabled
                ? new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error",
                        "-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=30:duration=" + seconds,
                        "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100:duration=" + seconds,
                        "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
                        "-c:a", "aac", "-shortest", file.getAbsolutePath())
                : new ProcessBuilder("/usr/bin/ffmpeg", "-y", "-loglevel", "error",
                        "-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=30:duration=" + seconds,
                        "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", file.getAbsolutePath());
        Process process = builder.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        int code = process.waitFor();
        if (code != 0) {
            throw new IllegalStateException("ffmpeg exited with " + code + " writing " + file);
        }
    }
}
