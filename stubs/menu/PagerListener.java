// Stand-in for androidx.core AccessibilityViewCommand as ViewPager2 uses it for page forward (library code merged into app.compat.DispatchAdapter); called members only.
package menu;

public interface PagerListener {
    boolean onNextPage(android.view.View view);
}
