// Stand-in for androidx.core OnApplyWindowInsetsListener under its shrunk name (library code merged into image.transition.CallbackAdapter, which nothing registers as such); called members only.
package E0;

public interface u_2 {
    h0_2 C(android.view.View view, h0_2 insets);
}
