package love.meaningful.impl;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.state.AppState;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import java.util.Map;

import base.app.common.update.UpgradeActivity;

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
        try {
            // ARouter finds its own group (the interceptor service that each page's navigation
            // passes) by scanning the APK's dex files, which a run on Robolectric has none of
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        // no route table is built into this app: the upgrade page's route is added here
        ARouter.getInstance().addRouteGroup(new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                atlas.put("/upgrade_page/activity_upgrade", RouteMeta.build(RouteType.ACTIVITY, UpgradeActivity.class,
                        "/upgrade_page/activity_upgrade", "upgrade_page", null, -1, Integer.MIN_VALUE));
            }
        });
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
