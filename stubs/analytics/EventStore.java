// Stand-in for a play-services-measurement-impl internal (merged into app.effect.page.RunnableTask2) under the
// name analytics.EventStore.
package analytics;

import android.database.sqlite.SQLiteDatabase;

public class EventStore {
    public Object host;

    public EventStore(UploadController controller) {
    }

    public void initialize() {
    }

    public void pruneExpired() {
    }

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }

    public boolean isAvailable() {
        return false;
    }

    public SQLiteDatabase getDatabase() {
        return null;
    }
}
