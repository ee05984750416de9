// Stand-in for the UMP consent form loader (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.services;

public class FormLoader {

    public <R> R load(Object... args) {
        return null;
    }
}
