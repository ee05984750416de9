// Stand-in for androidx.core.util.Preconditions.checkState under a shrunk, measurement-named class; it hands on to the real Preconditions (message first, as the shrunk calls pass it).
package com.google.android.gms.internal.measurement;

public final class G1_2 {
    private G1_2() {
    }

    public static void f(String message, boolean condition) {
        androidx.core.util.Preconditions.checkState(condition, message);
    }
}
