// Stand-in for the SessionData of Firebase Sessions (not served; library code merged into app.effects.ActionDispatcher); called members only.
package app.session;

public class SessionData {
    public SessionData(Object sessionDetails, Object backgroundTime, Object processDataMap) {
    }
}
