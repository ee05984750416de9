// Stand-in for the Play services telemetry service proxy (library code merged into app.compat.DispatchAdapter); called members only.
package telemetry;

public class ServiceStub {
    public String descriptor;
    public android.os.IBinder binder;
}
