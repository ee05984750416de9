// Stand-in for a UMP consent SDK error status (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.services;

public class ErrorStatus {

    public ErrorStatus(Object... args) {
    }

    public <R> R toException(Object... args) {
        return null;
    }
}
