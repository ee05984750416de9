// Stand-in for a javax.inject Provider of Firebase Sessions' generated components (library code merged into app.session.SessionComponent); called members only.
package provider;

public class ObjectProvider {
    public Object get() {
        return null;
    }
}
