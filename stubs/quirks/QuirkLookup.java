// Stand-in for CameraX Quirks (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package quirks;

public class QuirkLookup {
    /**
     * Always null in this stub; CameraX Quirks returns the listed quirk of that class.
     */
    public Object get(Class quirkClass) {
        return null;
    }
}
