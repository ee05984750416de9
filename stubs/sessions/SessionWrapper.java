// Stand-in for a Firebase Sessions wrapper (not served) (library code merged into app.compat.DispatchAdapter); called members only.
package sessions;

public class SessionWrapper {
    public SessionWrapper(SessionProvider provider) {
    }
}
