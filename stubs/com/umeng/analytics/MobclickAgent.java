/* Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:common is served but its classes fail
   verification under Robolectric): logs how long each screen was in front. */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class MobclickAgent {
    private static final Map<String, Long> RESUMED = new HashMap<>();

    private MobclickAgent() {
    }

    public static synchronized void onResume(Context context) {
        RESUMED.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static synchronized void onPause(Context context) {
        String page = context.getClass().getName();
        Long since = RESUMED.remove(page);
        if (since != null) {
            Log.d("MobclickAgent", page + " shown " + (SystemClock.elapsedRealtime() - since) + " ms");
        }
    }
}
