/*
 * Throttles update checks per app key with a timestamp kept in preferences. When the interval has
 * passed it posts the app key, user id, installed version code and extra params to the given path.
 * A response with a newer version opens the upgrade page, passing the update data, the app key and
 * the source.
 */
package base.app.common.update;

import android.app.Activity;
import android.util.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;

import fly.core.database.bean.RspAppUpdate;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.PreferenceUtil;

/**
 * Asks the server for a newer version at most once per interval, and opens the upgrade page when
 * there is one.
 */
public class UpdateChecker {

    public static void check(String appKey, String path, int source, long intervalMillis, Activity activity,
                             String userId, ArrayMap<String, String> params) {
        long last = PreferenceUtil.getLong("millis_check_update_" + appKey);
        // For example, with an interval of 86400000 ms and a check stored 3600000 ms ago, this
        // returns without a request.
        if (System.currentTimeMillis() - last < intervalMillis) {
            return;
        }
        final int versionCode = CommonUtil.getVersionCode(activity);
        ArrayMap<String, Object> map = new ArrayMap<>();
        // params go in first, so appKey, userId and v overwrite any entry with the same key.
        map.putAll(params);
        map.put("appKey", appKey);
        map.put("userId", userId);
        map.put("v", versionCode);
        EasyHttp.doPost(path, map, new GenericsCallback<RspAppUpdate>() {
            @Override
            public void onResponse(BaseResponse<RspAppUpdate> response) {
                // The timestamp is written in onResponse whatever the result code, so even a
                // response with no update starts a new interval.
                PreferenceUtil.setLong("millis_check_update_" + appKey, System.currentTimeMillis());
                // The page opens only for code 0 with data whose new version exceeds the installed
                // code, and only while the activity, which navigation uses, is not finishing.
                if (response != null && response.getCode() == 0 && response.getData() != null
                        && response.getData().getNewVersion() > versionCode && !activity.isFinishing()) {
                    ARouter.getInstance().build("/upgrade_page/activity_upgrade")
                            .withParcelable("key_object", response.getData())
                            .withString("key_text", appKey)
                            .withInt("key_source", source)
                            .navigation(activity);
                }
            }
        });
    }
}
