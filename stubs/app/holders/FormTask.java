// Stand-in for a UMP consent SDK task holder (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.holders;

public class FormTask {

    public FormTask(Object... args) {
    }
}
