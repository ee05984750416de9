// Stand-in for a Firebase Sessions provider (not served) (library code merged into app.compat.DispatchAdapter); called members only.
package sessions;

public class SessionProvider {
}
