// Stands in for androidx.camera.core.UseCase (CameraX camera-core, not served): the base of Preview and VideoCapture.
package androidx.camera.core;

public abstract class UseCase {
}
