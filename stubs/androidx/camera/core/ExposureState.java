// Stands in for androidx.camera.core.ExposureState (CameraX camera-core, not served): exposure compensation index and
// its range.
package androidx.camera.core;

import android.util.Range;

public final class ExposureState {
    private final int index;
    private final Range<Integer> range;

    ExposureState(int index, Range<Integer> range) {
        this.index = index;
        this.range = range;
    }

    public int getExposureCompensationIndex() {
        return index;
    }

    public Range<Integer> getExposureCompensationRange() {
        return range;
    }
}
