// Stand-in for a Firebase Sessions component holder (library code merged into app.compat.DispatchAdapter); called members only.
package components;

public class AppHolder {
    public Object payload;
}
