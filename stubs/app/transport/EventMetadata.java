// Stand-in for the datatransport EventInternal (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.transport;

public class EventMetadata {
    public app.transport.EventFilterBuilder toBuilder() {
        return null;
    }
}
