// Stand-in for the PageAwareAccessibilityProvider of androidx.viewpager2 ViewPager2 under its shrunk name (library code merged into image.transition.CallbackAdapter); called members only.
package K1;

public class n_2 {
    /** The ViewPager2 it serves. */
    public Object b0;
}
