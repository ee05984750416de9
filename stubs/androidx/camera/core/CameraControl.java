// Stands in for androidx.camera.core.CameraControl (CameraX camera-core, not served): zoom and exposure settings of
// a bound camera; with no camera here it keeps the values it is given.
package androidx.camera.core;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class CameraControl {
    private final CameraInfo info;

    public CameraControl(CameraInfo info) {
        this.info = info;
    }

    public ListenableFuture<Void> setZoomRatio(float ratio) {
        ZoomState state = info.getZoomState().getValue();
        // Clamps an out-of-range ratio and succeeds at once, unlike CameraX, which fails the
        // future with IllegalArgumentException.
        info.zoomRatio = Math.max(state.getMinZoomRatio(), Math.min(ratio, state.getMaxZoomRatio()));
        return Futures.immediateFuture(null);
    }

    public ListenableFuture<Integer> setExposureCompensationIndex(int value) {
        info.exposureIndex = value;
        return Futures.immediateFuture(value);
    }
}
