// Stand-in for the Play services telemetry client (library code merged into app.compat.DispatchAdapter); called members only.
package telemetry;

public class ClientImpl {
    public Object getService() {
        // Always null here; the Play services client returns its connected service.
        return null;
    }
}
