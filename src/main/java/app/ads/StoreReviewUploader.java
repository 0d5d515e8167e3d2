package app.ads;

import android.content.Context;

import java.util.Map;

import android.util.ArrayMap;

import app.state.AppState;
import love.meaningful.chejinjing.bean.RspStoreReview;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.CommonUtil;

/**
 * Sends this install's channel, version and package to the server and hands back its store-review
 * state for them.
 */
public class StoreReviewUploader {

    public static void uploadReview(Context context, GenericsCallback<RspStoreReview> callback) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("channel", AppState.token);
        params.put("v", CommonUtil.getVersionCode(context));
        params.put("pkgName", context.getPackageName());
        EasyHttp.doPostDES("chejinjing/store_review_select.php", params, callback);
    }
}
