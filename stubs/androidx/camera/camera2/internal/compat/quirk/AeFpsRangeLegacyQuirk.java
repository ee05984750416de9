// Stand-in for the CameraX camera2 quirk of that name (CameraX is not served); called members only.
package androidx.camera.camera2.internal.compat.quirk;

public class AeFpsRangeLegacyQuirk {
    /** The target fps range. */
    public Object a;
}
