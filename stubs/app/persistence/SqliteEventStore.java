// Stand-in for datatransport SQLiteEventStore (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.persistence;

public class SqliteEventStore {

    public static <R> R toIdList(Object... args) {
        return null;
    }

    public android.database.sqlite.SQLiteDatabase getDatabase() {
        return null;
    }

    public app.persistence.EventQuery config;

    public <R> R loadEvents(Object... args) {
        return null;
    }

    public <R> R recordDropped(Object... args) {
        return null;
    }
}
