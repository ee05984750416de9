// Stands in for androidx.camera.lifecycle.LifecycleCamera (CameraX camera-lifecycle, not served): the camera bound to
// a lifecycle by ProcessCameraProvider, with its use cases.
package androidx.camera.lifecycle;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import java.util.Arrays;
import java.util.List;

/**
 * Unlike the CameraX class, this stub does not observe the owner's lifecycle, so nothing starts or
 * stops with it.
 */
public final class LifecycleCamera implements Camera {
    private final LifecycleOwner owner;
    private final CameraSelector selector;
    private final List<UseCase> useCases;
    private final CameraInfo info = new CameraInfo();
    private final CameraControl control = new CameraControl(info);

    LifecycleCamera(LifecycleOwner owner, CameraSelector selector, UseCase[] useCases) {
        this.owner = owner;
        this.selector = selector;
        this.useCases = Arrays.asList(useCases);
    }

    public LifecycleOwner getLifecycleOwner() {
        return owner;
    }

    public List<UseCase> getUseCases() {
        return useCases;
    }

    @Override
    public CameraControl getCameraControl() {
        return control;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return info;
    }
}
