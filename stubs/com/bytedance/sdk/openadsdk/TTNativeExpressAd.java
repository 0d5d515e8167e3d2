/* Stand-in for the Pangle/CSJ ad SDK's TTNativeExpressAd: a banner whose view is blank. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void destroy();
}
