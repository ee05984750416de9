// Stand-in for androidx.core ViewCompat under its shrunk name (library code merged into image.transition.CallbackAdapter); called members only.
package E0;

public final class N_2 {
    public static final java.util.WeakHashMap a = new java.util.WeakHashMap();
}
