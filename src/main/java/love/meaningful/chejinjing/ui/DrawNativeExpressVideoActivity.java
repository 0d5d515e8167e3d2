/*
 * Loads a full-screen video ad through the shared AdSdk ad-native instance and shows it over this
 * page once it arrives. A load error is logged with its code and message and the page finishes.
 * After a successful show the page itself is not finished here.
 */
package love.meaningful.chejinjing.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import lib.shared.map.ads.AdSdk;
import love.funny.helpful.chejinjing.R;
import love.meaningful.impl.utils.MyLog;

/**
 * A full-screen video ad page, opened after a route is planned or a navigation is rewarded; it
 * closes when no ad loads.
 */
public class DrawNativeExpressVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_draw_native_video);

        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_DRAW_VIDEO_CODE_ID").build();
        AdSdk.getInstance().createAdNative(this).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Logs the SDK's error code and message before closing, so a failed load leaves a
                // trace but no empty page.
                MyLog.e("draw video ad: " + code + "/" + message);
                finish();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Shown over this activity, which stays open beneath the ad.
                ad.showFullScreenVideoAd(DrawNativeExpressVideoActivity.this);
            }
        });
    }
}
