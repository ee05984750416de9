// Stand-in for the application-context provider of Firebase Sessions' generated components (library code merged into app.session.SessionComponent); called members only.
package contexts;

public class ContextHolder {
    public Object context;
}
