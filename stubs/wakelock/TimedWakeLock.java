// Stand-in for com.google.android.gms.stats.WakeLock's internals (play-services-stats) under the name
// wakelock.TimedWakeLock.
package wakelock;

public class TimedWakeLock {
    public final Object lock = new Object();
    public String tag;
    public int count;

    public boolean isHeld() {
        return count > 0;
    }

    /**
     * Empty here, unlike the library release.
     */
    public void releaseOnce() {
    }

    public void releaseAll() {
    }
}
