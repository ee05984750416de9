// Stand-in for datatransport EventStoreConfig (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.persistence;

public class EventQuery {

    public int batchSize;
}
