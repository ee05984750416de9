// Stand-in for CameraX DynamicRangesCompat's API 33 implementation (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package dynamicrange;

public class DynamicRangeProfilesWrapper {
    /**
     * The profiles are ignored in this stub; CameraX keeps them to answer range queries.
     */
    public DynamicRangeProfilesWrapper(Object profiles) {
    }
}
