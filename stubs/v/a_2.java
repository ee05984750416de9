// Stand-in for the CameraX camera2 DeviceQuirks under its shrunk name (CameraX is not served; library code merged into image.transition.CallbackAdapter); called members only.
package v;

public final class a_2 {
    public static final Quirks a = new Quirks();

    /** The quirk set. */
    public static final class Quirks {
        public Object c(Class quirkClass) {
            // Null for every class here, so no quirk is found; CameraX returns a loaded quirk of
            // that class.
            return null;
        }
    }
}
