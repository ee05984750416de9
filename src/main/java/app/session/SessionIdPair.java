/*
 * Immutable holder of a session ID and the previous session ID, plus a static SessionSupport built
 * with 3.
 */
package app.session;

public final class SessionIdPair {
    public final static SessionSupport factory = new SessionSupport(3);
    public final String sessionId;
    public final String previousSessionId;
    public SessionIdPair(String sessionId, String previousSessionId) {
        this.sessionId = sessionId;
        this.previousSessionId = previousSessionId;
    }


}
