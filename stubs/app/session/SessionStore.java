// Stand-in for the SessionDataSerializer of Firebase Sessions (not served; library code merged into app.effects.ActionDispatcher); called members only.
package app.session;

public class SessionStore {
    public final Generator sessionGenerator = new Generator();

    /** The session generator the serializer holds. */
    public static class Generator {
        /**
         * Returns null here, whereas the Firebase Sessions generator returns the details of a new
         * session.
         */
        public Object generateNewSession(Object currentSession) {
            return null;
        }
    }
}
