// Stand-in for the CameraX FutureCallback (CameraX is not served; library code merged into app.session.SessionComponent); called members only.
package futures;

public interface FutureListener {
    void onSuccess(Object value);

    void onFailure(Throwable throwable);
}
