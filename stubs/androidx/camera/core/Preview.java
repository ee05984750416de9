// Stands in for androidx.camera.core.Preview (CameraX camera-core, not served): the preview use case; with no
// camera here it only keeps the surface provider it is given.
package androidx.camera.core;

public final class Preview extends UseCase {
    private final int targetAspectRatio;
    private SurfaceProvider surfaceProvider;

    Preview(int targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public int getTargetAspectRatio() {
        return targetAspectRatio;
    }

    /** Receives the preview frames; PreviewView hands out one. */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        private int targetAspectRatio = AspectRatio.RATIO_4_3;

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.targetAspectRatio = aspectRatio;
            return this;
        }

        public Preview build() {
            return new Preview(targetAspectRatio);
        }
    }
}
