// Stand-in for datatransport ClientHealthMetricsStore (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.persistence;

public class MetricsCounter extends app.persistence.SqliteEventStore {
}
