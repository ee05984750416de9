// Stands in for kotlin.jvm.internal.Intrinsics under its shrunk name V5.h_2: each member hands on to
// the real Kotlin runtime (areEqual, checkNotNull, checkNotNullExpressionValue, checkNotNullParameter).
package V5;

import kotlin.jvm.internal.Intrinsics;

public final class h_2 {
    private h_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void e(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void f(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
