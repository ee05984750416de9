/*
 * Static wrappers over android.util.Log at the verbose, debug, info and warn levels, each of which
 * resolves the tag first.
 */
package app.media;

import android.util.Log;

/** Debug log lines; the tag is a class (its simple name is used) or a plain string. */
public final class Logger {
    private Logger() {
    }

    private static String tag(Object tag) {
        // A Class tag gives its simple name, for example Logger for Logger.class. Anything else
        // goes through String.valueOf, so a null tag becomes the tag null.
        return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
    }

    public static void trace(Object tag, String message) {
        Log.v(tag(tag), message);
    }

    public static void debug(Object tag, String message) {
        Log.d(tag(tag), message);
    }

    public static void info(Object tag, String message) {
        Log.i(tag(tag), message);
    }

    public static void warn(Object tag, String message) {
        Log.w(tag(tag), message);
    }

    /** The same as warn, under the name some callers use. */
    public static void warning(Object tag, String message) {
        warn(tag, message);
    }
}
