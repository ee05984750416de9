// Stand-in for com.google.android.gms.common.util.DefaultClock (play-services-basement) under the name
// time.WallClock; type only.
package time;

public class WallClock {
}
