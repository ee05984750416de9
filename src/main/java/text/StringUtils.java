/*
 * Every helper appends with StringBuilder.append, so null parts become the text "null" and numbers
 * become their decimal text. The members at the bottom only forward to the four above them.
 */
package text;

/** String joining helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    public static StringBuilder newBuilder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static String concat(Object... parts) {
        return newBuilder(parts).toString();
    }

    /** The number-between-texts form: concat(7, "d", ".png") gives "d7.png". */
    public static String concat(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }

    /** Appends the parts to sb and returns the whole text. */
    public static String appendToString(StringBuilder sb, Object... parts) {
        // sb is changed in place, so the caller's builder still holds the parts after the call.
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    // The same members under the names other callers use.
    public static String join(Object... parts) { return concat(parts); }
    public static String concatFour(Object... parts) { return concat(parts); }
    public static StringBuilder newBuilderWithInts(Object... parts) { return newBuilder(parts); }
    public static String appendAndFinish(StringBuilder sb, Object... parts) { return appendToString(sb, parts); }
}
