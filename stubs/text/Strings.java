// Stand-in for the string helper that library code merged into app.session.SessionComponent calls; called members only.
package text;

public final class Strings {
    private Strings() {
    }

    /** Appends both parts to the builder and returns its text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
