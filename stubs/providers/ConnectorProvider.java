// Stand-in for the Provider of the analytics connector (library code merged into app.tasks.TaskRunnable); called members only.
package providers;

public class ConnectorProvider {
    public Object get() {
        return null;
    }
}
