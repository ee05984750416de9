// Stand-in for datatransport PersistedEvent (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.persistence;

public class EventEntry {

    public long id;

    public app.transport.EventMetadata metadata;

    public app.transport.EventFilter filter;

    public EventEntry(Object... args) {
    }
}
