// Stand-in for datatransport SQLiteEventStore.Function (library code merged into app.core.TaskDispatcher); called members only.
package app.persistence;

public interface DatabaseFunction {
    Object applyTo(Object value);
}
