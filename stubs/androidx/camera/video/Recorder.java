// Stands in for androidx.camera.video.Recorder (CameraX camera-video, not served): the video output that records to
// files; its recordings are made by /usr/bin/ffmpeg (see Recording).
package androidx.camera.video;

import android.content.Context;

public final class Recorder implements VideoOutput {
    final Quality quality;

    private Recorder(Quality quality) {
        this.quality = quality;
    }

    public PendingRecording prepareRecording(Context context, FileOutputOptions fileOutputOptions) {
        return new PendingRecording(this, fileOutputOptions);
    }

    public static final class Builder {
        private QualitySelector qualitySelector = QualitySelector.from(Quality.FHD);

        public Builder setQualitySelector(QualitySelector qualitySelector) {
            this.qualitySelector = qualitySelector;
            return this;
        }

        public Recorder build() {
            return new Recorder(qualitySelector.quality);
        }
    }
}
