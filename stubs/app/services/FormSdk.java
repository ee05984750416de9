// Stand-in for the UMP consent SDK (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.services;

public class FormSdk {

    public static <R> R checkThread(Object... args) {
        return null;
    }
}
