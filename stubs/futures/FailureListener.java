// Stand-in for the failure half of the CameraX FutureCallback (CameraX is not served; library code merged into app.compat.DispatchAdapter); called members only.
package futures;

public interface FailureListener {
    void onFailure(Throwable throwable);
}
