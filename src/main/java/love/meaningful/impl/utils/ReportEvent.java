package love.meaningful.impl.utils;

import android.util.Log;

/**
 * Usage events, written to the log (Umeng's MobclickAgent does not load under Robolectric).
 */
public class ReportEvent {
    private static final String TAG = "ReportEvent";

    public static void onEvent(String eventId) {
        Log.i(TAG, eventId);
    }

    public static void onEvent(String eventId, String value) {
        Log.i(TAG, eventId + ": " + value);
    }
}
