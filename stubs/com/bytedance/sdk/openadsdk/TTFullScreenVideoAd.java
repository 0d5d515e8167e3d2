/* Stand-in for the Pangle/CSJ ad SDK's TTFullScreenVideoAd (the stand-in never fills one). */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);
}
