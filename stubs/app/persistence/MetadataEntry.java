// Stand-in for datatransport SQLiteEventStore.Metadata (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.persistence;

public class MetadataEntry {

    public Object name;

    public Object value;

    public MetadataEntry(Object... args) {
    }
}
