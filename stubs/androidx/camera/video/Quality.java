// Stands in for androidx.camera.video.Quality (CameraX camera-video, not served): the recording quality constants,
// each with the frame size the recorder stand-in writes.
package androidx.camera.video;

public class Quality {
    public static final Quality SD = new Quality(480, 720);
    public static final Quality HD = new Quality(720, 1280);
    public static final Quality FHD = new Quality(1080, 1920);
    /**
     * Fixed to FHD and SD here; CameraX resolves these per device.
     */
    public static final Quality HIGHEST = FHD;
    public static final Quality LOWEST = SD;

    final int width;
    final int height;

    private Quality(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
