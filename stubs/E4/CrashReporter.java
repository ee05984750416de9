// Stands in for FirebaseCrashlytics.getInstance() under the shrunk name E4.CrashReporter: it hands out the real
// FirebaseCrashlytics, whose log, recordException and sendUnsentReports the callers use.
package E4;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashReporter {
    private CrashReporter() {
    }

    public static FirebaseCrashlytics getInstance() {
        return FirebaseCrashlytics.getInstance();
    }
}
