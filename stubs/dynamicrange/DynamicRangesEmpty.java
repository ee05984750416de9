// Stand-in for CameraX DynamicRangesCompat's empty instance (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package dynamicrange;

public final class DynamicRangesEmpty {
    public static final app.compat.DispatchAdapter INSTANCE = new app.compat.DispatchAdapter(19);
}
