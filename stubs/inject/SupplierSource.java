// Stand-in for a Firebase Sessions component provider (library code merged into app.compat.DispatchAdapter); called members only.
package inject;

public class SupplierSource {
    public Object get() {
        return null;
    }
}
