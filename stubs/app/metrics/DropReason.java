// Stand-in for the datatransport LogEventDropped.Reason (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.metrics;

public class DropReason {

    public static app.metrics.DropReason INVALID_PAYLOD;
}
