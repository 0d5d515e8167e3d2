/*
 * Decides from the stored admin level whether the user may make routes for others, and uploads the
 * route AMapNavi holds now. The upload flattens the path's coordinates into JSON, adds the
 * customer id, the current user's id and an encrypted value built from that id and the current
 * time, and posts them; the server's reply code decides which toast is shown.
 */
package app.ads;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.util.ArrayMap;

import app.state.AppState;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.SecurityUtil;
import love.meaningful.impl.utils.UiUtils;

/**
 * Route making for others: who may do it (a stored "admin_level" above 0, as the user centre stores
 * it), and the upload of the route now selected in navigation for a customer.
 */
public class RouteUploadHelper {
    public static final RouteUploadHelper instance = new RouteUploadHelper();

    public static RouteUploadHelper getInstance() {
        return instance;
    }

    /**
     * Any level above 0 allows route making, while only level 1 counts as special, so a level of 2
     * is allowed but not special.
     */
    public boolean isEnabled() {
        return PreferenceUtil.getInt("admin_level", 0) > 0;
    }

    public boolean isSpecialUser() {
        return PreferenceUtil.getInt("admin_level", 0) == 1;
    }

    /**
     * Sends the coordinates of the selected route, from start to end, for the customer's id.
     */
    public void uploadRoutes(String customerUid) {
        AMapNaviPath path;
        // A failed AMapNavi lookup is treated like having no path, so both end in the same toast
        // and nothing is sent.
        try {
            path = AMapNavi.getInstance(BaseApplication.getContext()).getNaviPath();
        } catch (AMapException e) {
            path = null;
        }
        if (path == null) {
            UiUtils.showToast("请先规划路线");
            return;
        }
        // Each point becomes a two-element array with latitude first, so the JSON is a list of
        // [lat, lng] pairs in path order.
        List<double[]> points = new ArrayList<>();
        for (NaviLatLng p : path.getCoordList()) {
            points.add(new double[]{p.getLatitude(), p.getLongitude()});
        }
        Map<String, Object> params = new ArrayMap<>();
        params.put("customerUid", customerUid);
        params.put("userId", AppState.currentUser.getUserId());
        params.put("points", JSON.toJSONString(points));
        params.put("secret", SecurityUtil.getInstance().encrypt(AppState.currentUser.getUserId() + "_" + System.currentTimeMillis()));
        EasyHttp.doPostSingleDES("chejinjing/admin_make_route_upload.php", params, new GenericsCallback<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                UiUtils.showToast(response.getCode() == 0 ? "路线已上传" : response.getMsg());
            }
        });
    }
}
