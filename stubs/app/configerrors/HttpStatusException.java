// Stand-in for FirebaseRemoteConfigServerException (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.configerrors;

public class HttpStatusException {

    public HttpStatusException(Object... args) {
    }
}
