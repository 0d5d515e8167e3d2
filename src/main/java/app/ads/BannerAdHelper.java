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
 * Loads a banner ad into a container as soon as it is made. The banner may stand in the place of
 * another view (a logo), which is hidden while the banner shows and comes back when it goes.
 */
public class BannerAdHelper {
    private static final String DEFAULT_CODE_ID = "YOUR_AD_SLOT_ID";
    private final ViewGroup container;
    private final View replacedView;
    private TTNativeExpressAd bannerAd;

    public BannerAdHelper(Activity activity, ViewGroup container, String codeId) {
        this(activity, container, codeId, null);
    }

    public BannerAdHelper(Activity activity, ViewGroup container, View replacedView) {
        this(activity, container, DEFAULT_CODE_ID, replacedView);
    }

    private BannerAdHelper(Activity activity, ViewGroup container, String codeId, View replacedView) {
        this.container = container;
        this.replacedView = replacedView;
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
                if (replacedView != null) {
                    replacedView.setVisibility(View.GONE);
                }
                container.addView(bannerAd.getExpressAdView());
            }
        });
    }

    /** Takes the banner off the screen; the replaced view shows again. */
    public void hideBanner() {
        if (bannerAd != null) {
            container.removeView(bannerAd.getExpressAdView());
        }
        if (replacedView != null) {
            replacedView.setVisibility(View.VISIBLE);
        }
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
