package app.core;

import android.util.Log;

/**
 * Writes unexpected errors to the log under their tag.
 */
public class ErrorReporter {

    public static void report(String message, String tag) {
        Log.e(tag, message);
    }

    public static void report(Throwable throwable, String tag) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
