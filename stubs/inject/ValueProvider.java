// Stand-in for the javax.inject Provider of Firebase Sessions' components (library code merged into app.compat.DispatchAdapter); called members only.
package inject;

public interface ValueProvider {
    Object get();
}
