// Stand-in for the widths that Material SideSheetBehavior's inner-margin callback reads (parentWidth m, childWidth l; private in the served class) (library code merged into app.compat.DispatchAdapter); called members only.
package sidesheet;

public class SheetMetrics {
    public int m;
    public int l;
}
