// Stand-in for Firebase Messaging's RequestDeduplicator (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.platform;

public class PendingRequests {

    public Object requests;
}
