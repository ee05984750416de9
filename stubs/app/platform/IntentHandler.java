// Stand-in for a Firebase Messaging intent handler (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.platform;

public class IntentHandler {

    public <R> R handleIntent(Object... args) {
        return null;
    }
}
