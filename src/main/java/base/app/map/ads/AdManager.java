package base.app.map.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import lib.shared.map.ads.AdSdk;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.UiUtils;

/**
 * Full-screen express ads: loadExpressAd loads one for a code id and shows it at once or keeps it
 * for a later show(Activity).
 */
public class AdManager {
    private static AdManager instance;
    private TTFullScreenVideoAd loadedAd;

    public static AdManager getInstance() {
        return getInstance(false);
    }

    /**
     * @param fresh true drops the instance and any ad it keeps
     */
    public static synchronized AdManager getInstance(boolean fresh) {
        if (instance == null || fresh) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadExpressAd(final Activity activity, String codeId, final boolean showNow) {
        int[] displaySize = UiUtils.getDisplayContentDp(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(displaySize[0], displaySize[1])
                .build();
        TTAdNative adNative = AdSdk.getInstance().createAdNative(activity);
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                MyLog.print("loadExpressAd onError: " + code + ", " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                loadedAd = ad;
                if (showNow) {
                    show(activity);
                }
            }
        });
    }

    /**
     * Shows the ad kept by the last load, once.
     */
    public void show(Activity activity) {
        if (loadedAd == null) {
            return;
        }
        TTFullScreenVideoAd ad = loadedAd;
        loadedAd = null;
        ad.showFullScreenVideoAd(activity);
    }
}
