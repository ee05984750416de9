// Stand-in for a UMP consent status (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.services;

public class FormStatus {

    public <R> R isAvailable(Object... args) {
        return null;
    }
}
