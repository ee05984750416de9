// Stand-in for CameraX camera2 DeviceQuirks (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package devicequirks;

public final class QuirkRegistry {
    public static final QuirkRegistry INSTANCE = new QuirkRegistry();

    public Object get(Class quirkClass) {
        // Always null; CameraX returns the quirk when the device has it.
        return null;
    }
}
