// Stand-in for the stop-timeout runnable of CameraX EncoderImpl (CameraX is not served; library code merged into app.session.SessionComponent); called members only.
package encoder;

public class TimeoutRunnable implements Runnable {
    public TimeoutRunnable(Object owner, int kind) {
    }

    @Override
    public void run() {
    }
}
