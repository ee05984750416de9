// Stand-in for Material ViewUtils.RelativePadding (library code merged into app.compat.DispatchAdapter); called members only.
package layout;

public class InsetsState {
    public int left;
    public int top;
    public int right;

    public void apply() {
    }
}
