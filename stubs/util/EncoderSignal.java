// Stand-in for the CameraX EncoderImpl stop signal (CameraX is not served; library code merged into app.session.SessionComponent); called members only.
package util;

public class EncoderSignal {
    public Object encoder;
}
