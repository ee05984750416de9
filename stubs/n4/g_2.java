// Stand-in for Material BaseTransientBottomBar under its shrunk name (library code merged into image.transition.CallbackAdapter); called members only.
package n4;

/**
 * a dismisses nothing in this stub, unlike Material's dispatchDismiss.
 */
public class g_2 {
    /** dispatchDismiss */
    public void a(int event) {
    }
}
