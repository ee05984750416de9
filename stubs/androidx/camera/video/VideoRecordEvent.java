// Stands in for androidx.camera.video.VideoRecordEvent (CameraX camera-video, not served): the events a recording
// sends to its listener (Start, Finalize).
package androidx.camera.video;

public abstract class VideoRecordEvent {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_UNKNOWN = 1;

    private final FileOutputOptions outputOptions;

    VideoRecordEvent(FileOutputOptions outputOptions) {
        this.outputOptions = outputOptions;
    }

    /**
     * This stub returns FileOutputOptions; CameraX declares this getter with the broader
     * OutputOptions type.
     */
    public FileOutputOptions getOutputOptions() {
        return outputOptions;
    }

    public static final class Start extends VideoRecordEvent {
        Start(FileOutputOptions outputOptions) {
            super(outputOptions);
        }
    }

    public static final class Finalize extends VideoRecordEvent {
        private final int error;
        private final Throwable cause;

        Finalize(FileOutputOptions outputOptions, int error, Throwable cause) {
            super(outputOptions);
            this.error = error;
            this.cause = cause;
        }

        public boolean hasError() {
            return error != ERROR_NONE;
        }

        public int getError() {
            return error;
        }

        public Throwable getCause() {
            return cause;
        }
    }
}
