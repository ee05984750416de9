// Stand-in for the datatransport EventInternal.Builder (not served; library code merged into app.core.TaskDispatcher); called members only.
package app.transport;

public class EventFilterBuilder {

    public <R> R build(Object... args) {
        return null;
    }

    public <R> R addMetadata(Object... args) {
        return null;
    }
}
