// Stands in for androidx.camera.lifecycle.ProcessCameraProvider (CameraX camera-lifecycle, not served): the
// process-wide provider that binds use cases to a lifecycle. Binding records the use cases; the recorder stand-in
// makes the clips.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<LifecycleCamera> cameras = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        // Always makes a new camera with no checks, unlike CameraX, which reuses one per lifecycle
        // and camera and rejects use cases bound elsewhere.
        LifecycleCamera camera = new LifecycleCamera(lifecycleOwner, cameraSelector, useCases);
        synchronized (cameras) {
            cameras.add(camera);
        }
        return camera;
    }

    public void unbindAll() {
        synchronized (cameras) {
            cameras.clear();
        }
    }
}
