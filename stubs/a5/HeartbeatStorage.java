// Stand-in for com.google.firebase.heartbeatinfo.HeartBeatInfoStorage (library code merged into app.effects.ActionDispatcher); called members only.
package a5;

public class HeartbeatStorage {
    public static R0.PrefKey countKey;

    public String formatDate(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.UK).format(new java.util.Date(millis));
    }
}
