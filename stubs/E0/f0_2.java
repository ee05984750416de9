// Stand-in for androidx.core WindowInsetsCompat.Impl under its shrunk name (library code merged into image.transition.CallbackAdapter); called members only.
package E0;

public class f0_2 {
    /** isConsumed. */
    public boolean m() {
        return false;
    }
}
