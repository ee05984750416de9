// Stand-in for a Firebase Sessions factory (not served) (library code merged into app.compat.DispatchAdapter); called members only.
package sessions;

public final class SessionFactory {
    public static final SessionFactory INSTANCE = new SessionFactory();

    public static Object create(core.AppHandle app) {
        return null;
    }
}
