// Stand-in for the datatransport TransportContext (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.transport;

public class EventFilter {

    public Object priority;

    public <R> R withPriority(Object... args) {
        return null;
    }
}
