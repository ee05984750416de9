// Stands in for androidx.camera.core.Camera (CameraX camera-core, not served): a bound camera.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
