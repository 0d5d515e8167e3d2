/*
 * Drives the admin route flow from a long press on the view with id tvRouteTimeDisCost, and each
 * such press increments routeTipCount. While the stored admin level is 0 and the view lacks the
 * "ok" tag, the press only posts an admin check; AdminCheckCallback later replays the press. After
 * that, the press either reports a missing route or, for routes with fewer than 3 waypoints, posts
 * an update-time request. Otherwise it opens an input dialog that asks for a customer id when the
 * route has no id, or for a remark that RouteNoteCallback handles.
 */
package love.meaningful.chejinjing.ui;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import app.ads.RouteUploadHelper;
import app.callback.InputCallback;
import app.dialog.InputDialog;
import app.state.AppState;

import love.funny.helpful.chejinjing.R;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.SecurityUtil;
import love.meaningful.impl.utils.UiUtils;

public class LongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public LongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // Any other view returns false, which tells the platform the long press was not consumed.
        if (R.id.tvRouteTimeDisCost == view.getId()) {
            activity.routeTipCount++;
            // Example: with admin_level 0 and no tag, the press posts the check and returns. Once
            // AdminCheckCallback tags the view "ok", the replayed press falls through to the steps
            // below. A nonzero admin_level skips the check entirely.
            if ((PreferenceUtil.getInt("admin_level", 0) == 0)
                    && !(view.getTag(R.id.view_tag_1) instanceof String)) {
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("userId", AppState.currentUser.getUserId());
                params.put("millis", System.currentTimeMillis());
                params.put("userAutoId", AppState.currentUser.getId());
                EasyHttp.doPostDES("chejinjing/admin_is_route_maker.php", params, new AdminCheckCallback(this, view));
                return true;
            }
            // With uploads disabled and no picked route, this stops before the customer-id dialog
            // below can open.
            if (!RouteUploadHelper.getInstance().isEnabled() && (activity.routeMaked == null)) {
                UiUtils.showLongToast("admin RouteMaked null");
                return true;
            }
            // When uploads are enabled or the user is special, a picked route with fewer than 3
            // waypoints ends the press here. It posts the route id with an encrypted userId_millis
            // secret to the update-time endpoint and only toasts the reply.
            if ((RouteUploadHelper.getInstance().isEnabled() || RouteUploadHelper.getInstance().isSpecialUser())
                    && (activity.getMainViewModel().wayPoints.size() < 3) && null != activity.routeMaked) {
                UiUtils.showToast("拦截短信! 途经点少于3个！");
                ArrayMap<String, Object> params = new ArrayMap<>();
                params.put("id", activity.routeMaked.getId());
                params.put("userId", AppState.currentUser.getUserId());
                params.put("secret", SecurityUtil.getInstance().encrypt(AppState.currentUser.getUserId() + "_" + System.currentTimeMillis()));
                EasyHttp.doPostSingleDES("chejinjing/admin_make_route_update_updateuts.php", params, new GenericsCallback<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        if (response.getCode() == 0) {
                            UiUtils.showToast("已拦截短信二次通知");
                        } else {
                            UiUtils.showToast(response.getMsg());
                        }
                    }
                });
                return true;
            }
            activity.getMainViewModel().collected.set(false);
            activity.getMainViewModel().currentRoute = null;
            activity.getMainBinding().cameraButton.performClick();
            String inputContent;
            String tips = activity.getMainViewModel().getRouteTip();
            StringBuilder message = new StringBuilder("如报 离摄像头近 警告，忽略即可。放大地图看，摄像头都不在路线上。");
            if (null != activity.routeMaked && activity.routeMaked.getWaiAvoid() == 0) {
                message.append("请办理六环外进京证！");
            }
            String tips2 = message.toString();
            // When the tip equals the no-camera hint, the remark is prefilled only with the notice
            // that waiAvoid 0 adds, and stays null otherwise. Any other tip prefills the whole
            // message, which also carries that notice when waiAvoid is 0.
            if (BaseApplication.getAppContext().getString(R.string.hint_text_no_camera).equals(tips)) {
                inputContent = null == activity.routeMaked ? null : activity.routeMaked.getWaiAvoid() == 0 ? "请办理六环外进京证！" : null;
            } else {
                inputContent = tips2;
            }
            // With no route id, this asks for a customer ID and uploads routes for it. Empty or
            // blank input keeps the dialog open.
            if (null == activity.routeMaked || TextUtils.isEmpty(activity.routeMaked.getId())) {
                InputDialog dialog = new InputDialog(activity);
                dialog.show();
                dialog.setContent("请输入客户(车友)ID", null, 0);
                dialog.setCallback(new InputCallback() {
                    @Override
                    public void onInput(String input, boolean isEmpty) {
                        input = input.trim();
                        if (TextUtils.isEmpty(input)) {
                            UiUtils.showToast("客户ID不能为空");
                            return;
                        }
                        RouteUploadHelper.getInstance().uploadRoutes(input);
                        dialog.dismiss();
                    }
                });
            } else {
                // The remark callback gets this listener so it can reach the activity and its
                // routeMaked.
                InputDialog dialog = new InputDialog(activity);
                dialog.show();
                dialog.setContent("备注说明", inputContent, 0);
                dialog.setCallback(new RouteNoteCallback(this, dialog));
            }
            return true;
        }
        return false;
    }

}
