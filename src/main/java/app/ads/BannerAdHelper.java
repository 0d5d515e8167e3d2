package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import lib.shared.map.ads.AdSdk;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.UiUtils;

/**
 * Loads a banner ad into its container as soon as it is made and shows the container with it.
 * Made with a view of the page instead of a code id, it loads the default banner and is released
 * when that view leaves the window.
 */
public class BannerAdHelper {
    private static final String DEFAULT_CODE_ID = "YOUR_AD_SLOT_ID";
    private final ViewGroup container;
    private TTNativeExpressAd bannerAd;

    public BannerAdHelper(Activity activity, ViewGroup container, View pageView) {
        this(activity, container, DEFAULT_CODE_ID);
        pageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                destroyAd();
            }
        });
    }

    public BannerAdHelper(Activity activity, ViewGroup container, String codeId) {
        this.container = container;
        // full width, 6.4:1 as the banner template
        float widthDp = UiUtils.getDisplayContentDp(activity)[0];
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(widthDp, widthDp / 6.4f)
                .build();
        AdSdk.getInstance().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                MyLog.print("banner onError: " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                bannerAd = ads.get(0);
                container.addView(bannerAd.getExpressAdView());
                container.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Takes the banner and its container off the screen. */
    public void hideBanner() {
        if (bannerAd != null) {
            container.removeView(bannerAd.getExpressAdView());
        }
        container.setVisibility(View.GONE);
    }

    /** Releases the banner. */
    public void destroyAd() {
        hideBanner();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }
}
