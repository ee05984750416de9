// Stand-in for androidx.coordinatorlayout CoordinatorLayout.LayoutParams under its shrunk name (library code merged into image.transition.CallbackAdapter); called members only.
package q0;

public class d_2 extends android.view.ViewGroup.MarginLayoutParams {
    /** The behavior. */
    public Object a;

    public d_2(int width, int height) {
        super(width, height);
    }
}
