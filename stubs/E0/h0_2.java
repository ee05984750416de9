// Stand-in for androidx.core WindowInsetsCompat under its shrunk name (library code merged into image.transition.CallbackAdapter); called members only.
package E0;

public class h0_2 {
    /** The implementation object. */
    public f0_2 a;

    /** The top system-window inset. */
    public int d() {
        return 0;
    }
}
