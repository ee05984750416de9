// Stand-in for kotlin.jvm.internal.Intrinsics (kotlin-stdlib) under the name runtime.Intrinsics, whose
// callers pass (name, value), the reverse of the real API; c/e/f are the shrunk spellings of the same checks.
// Each member hands on to the real Intrinsics.
package runtime;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNullExpressionValue under another name */
    public static void checkNotNullValue(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    /** checkNotNull, shrunk name */
    public static void c(Object value) {
        checkNotNull(value);
    }

    /** checkNotNullExpressionValue, shrunk name */
    public static void e(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    /** checkNotNullParameter, shrunk name */
    public static void f(String name, Object value) {
        checkNotNullParameter(name, value);
    }
}
