package love.meaningful.impl.utils;

import android.util.Log;

/**
 * App log; print and d only write while isDebug (set by BaseApplication from the debuggable flag).
 */
public class MyLog {
    private static final String TAG = "chejinjing";

    public static boolean isDebug;

    public static void print(String msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void printError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
