/*
 * Joins any number of values into one string with no separator; join and concatThree only call
 * concat.
 */
package app.core;

import java.util.Iterator;

/** Path and text joining helpers (the compiler's outlined string concatenation, kept by name). */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * Each part goes through StringBuilder.append(Object), so null becomes the text "null":
     * concat("a", 1, null) gives "a1null".
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        appendAll(sb, parts);
        return sb.toString();
    }

    public static void appendAll(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
    }

    /** Takes the element a loop could not handle and returns the error to throw for it. */
    public static RuntimeException rejectIteration(Iterator<?> iterator) {
        // Advancing the iterator consumes one element; the error is returned for the caller to
        // throw, not thrown here.
        iterator.next();
        return new ClassCastException();
    }

    // The same member under the names other callers use.
    public static String join(Object... parts) { return concat(parts); }
    public static String concatThree(Object... parts) { return concat(parts); }
}
