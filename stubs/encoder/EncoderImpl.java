// Stand-in for CameraX EncoderImpl (CameraX is not served; library code merged into app.session.SessionComponent); called members only.
package encoder;

public class EncoderImpl {
    public java.util.concurrent.ScheduledExecutorService scheduler;
}
