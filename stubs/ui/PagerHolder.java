// Stand-in for ViewPager2's PageAwareAccessibilityProvider (library code merged into app.compat.DispatchAdapter); called members only.
package ui;

public class PagerHolder {
    public Object pager;
}
