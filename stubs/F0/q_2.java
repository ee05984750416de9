// Stand-in for androidx.core AccessibilityViewCommand under its shrunk name (library code merged into image.transition.CallbackAdapter); called members only.
package F0;

public interface q_2 {
    boolean j(android.view.View view);
}
