// Stands in for kotlin.collections.CollectionsKt.joinToString$default under the shrunk name
// I5.CollectionsKt.w: the mask marks the arguments left at their defaults (1 separator, 2 prefix, 4 postfix,
// 8 limit, 16 truncated), and the call hands on to the real joinToString.
package I5;

import kotlin.jvm.functions.Function1;

public final class CollectionsKt {
    private CollectionsKt() {
    }

    public static String w(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                           Function1 transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(items,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                -1,
                "...",
                transform);
    }
}
