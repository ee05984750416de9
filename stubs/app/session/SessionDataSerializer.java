// Stand-in for the SessionDataSerializer of Firebase Sessions (not served; library code merged into app.session.SessionComponent, which hands it to app.effects.ActionDispatcher as a SessionStore); called members only.
package app.session;

public class SessionDataSerializer extends SessionStore {
}
