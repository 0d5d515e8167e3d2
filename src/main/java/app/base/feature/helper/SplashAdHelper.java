package app.base.feature.helper;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Follows a splash ad on the screen: the callback hears when it starts showing and when its view
 * has left the window (closed, skipped or finished).
 */
public class SplashAdHelper {
    private static SplashAdHelper instance;

    public static synchronized SplashAdHelper getInstance() {
        if (instance == null) {
            instance = new SplashAdHelper();
        }
        return instance;
    }

    public void show(Activity activity, CSJSplashAd splashAd, View splashView, final Callback callback) {
        callback.onStart();
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                callback.onFinish();
            }
        });
    }

    public interface Callback {
        void onStart();

        void onFinish();
    }
}
