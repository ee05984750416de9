// Stand-in for the CameraX FutureCallback under its shrunk name (CameraX is not served; library code merged into image.transition.CallbackAdapter); called members only.
package E;

public interface c_2 {
    void onSuccess(Object result);

    void B(Throwable throwable);
}
