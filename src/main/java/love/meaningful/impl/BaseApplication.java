package love.meaningful.impl;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.state.AppState;

import com.alibaba.android.arouter.launcher.ARouter;

import love.funny.helpful.chejinjing.R;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.utils.MyLog;

/**
 * The app's Application: keeps the application context for the static accessors and applies the
 * settings at start.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static int launchState;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MyLog.isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        EasyHttp.setBaseUrl(getString(R.string.server_base_url));
        AppState.token = getString(R.string.channel);
        ARouter.init(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
