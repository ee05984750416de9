// Stand-in for com.google.android.gms.common.internal.Preconditions (play-services-basement) under the
// name preconditions.Checks.
package preconditions;

public final class Checks {
    private Checks() {
    }

    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
