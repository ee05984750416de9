// Stand-in for the dagger DoubleCheck provider of Firebase Sessions (library code merged into app.session.SessionComponent); called members only.
package di;

/**
 * get always returns null in this stub; Dagger's DoubleCheck creates the instance once and then
 * returns it.
 */
public class CachedFactory {
    public Object get() {
        return null;
    }
}
