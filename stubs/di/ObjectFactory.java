// Stand-in for the javax.inject Provider that Firebase Sessions' generated components implement (library code merged into app.session.SessionComponent); called members only.
package di;

public interface ObjectFactory {
    Object get();
}
