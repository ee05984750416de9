// Stands in for androidx.camera.core.CameraInfo (CameraX camera-core, not served): zoom and exposure state of a bound
// camera, with the ranges of a common phone camera (zoom 1x..8x, exposure index -12..12).
package androidx.camera.core;

import android.util.Range;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class CameraInfo {
    float zoomRatio = 1f;
    int exposureIndex;

    public LiveData<ZoomState> getZoomState() {
        // A fresh LiveData on every call, unlike CameraX's single updating one.
        return new MutableLiveData<>(new ZoomState(zoomRatio, 1f, 8f));
    }

    public ExposureState getExposureState() {
        return new ExposureState(exposureIndex, new Range<>(-12, 12));
    }
}
