// Stands in for androidx.camera.video.VideoOutput (CameraX camera-video, not served): what VideoCapture records to.
package androidx.camera.video;

public interface VideoOutput {
}
