/*
 * Handles the reply to the route's update-time query posted by RouteNoteCallback and decides
 * whether the remark may be uploaded. A nonzero updateUts paired with a different user id means
 * another admin holds the route, so only a toast shows. Otherwise uploadRouteRemark runs with the
 * stored customer id, remark and note dialog, and a null response or data does nothing.
 */
package love.meaningful.chejinjing.ui;

import app.state.AppState;

import love.meaningful.chejinjing.bean.RspDriveTimes;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.UiUtils;

public class DriveTimesCallback extends GenericsCallback<RspDriveTimes> {
    public final String userId, remark;
    public final RouteNoteCallback routeNoteCallback;

    public DriveTimesCallback(RouteNoteCallback routeNoteCallback, String userId, String remark) {
        this.routeNoteCallback = routeNoteCallback;
        this.userId = userId;
        this.remark = remark;
    }

    @Override
    public void onResponse(BaseResponse<RspDriveTimes> response) {
        if ((response != null) && (response.getData() != null)) {
            if (response.getData().getUpdateUts() != 0
                    && !AppState.currentUser.getUserId().equals(String.valueOf(response.getData().getUserId()))) {
                UiUtils.showToast("other admin is making route");
            } else {
                UiUtils.showToast("ok, is uploading");
                routeNoteCallback.listener.activity.uploadRouteRemark(userId, remark, routeNoteCallback.dialog);
            }
        }
    }
}
