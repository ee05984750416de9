// Stand-in for the CameraX camera2 CaptureSession under its shrunk name (CameraX is not served; library code merged into image.transition.CallbackAdapter); called members only.
package s;

public class J_2 {
    public final Object a = new Object();
    public Pending d = new Pending();
    public State i = State.UNINITIALIZED;

    public void d() {
    }

    /** The pending open future. */
    public static class Pending {
        public void q() {
        }
    }

    public enum State {
        UNINITIALIZED
    }
}
