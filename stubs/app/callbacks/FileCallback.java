// Stand-in for a UMP consent SDK callback (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.callbacks;

public class FileCallback {

    public FileCallback(Object... args) {
    }
}
