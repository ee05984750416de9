// Stand-in for a Play services binder constant (library code merged into app.compat.DispatchAdapter); called members only.
package binder;

public final class ServiceConstants {
    public static int STATIC_MARKER;
}
