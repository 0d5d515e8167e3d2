/*
 * Receives the remark typed in the note dialog that LongClickListener opens for a route that has
 * an id. It reads the customer id from routeMaked and stops if that id is empty. With uploads
 * enabled, it first queries the route's update time and lets DriveTimesCallback decide; otherwise
 * it uploads through uploadRouteRemark directly.
 */
package love.meaningful.chejinjing.ui;

import android.text.TextUtils;
import android.util.ArrayMap;

import app.ads.RouteUploadHelper;
import app.callback.InputCallback;
import app.dialog.InputDialog;
import app.state.AppState;

import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.utils.UiUtils;

public class RouteNoteCallback implements InputCallback {
    public final LongClickListener listener;
    public final InputDialog dialog;

    public RouteNoteCallback(LongClickListener listener, InputDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onInput(final String remark, boolean isEmpty) {
        // routeMaked is non-null here, because the note dialog opens only for a route with an id.
        final String userId = listener.activity.routeMaked.getUserId();
        if (TextUtils.isEmpty(userId)) {
            UiUtils.showToast("Error, 客户ID不能为空");
            return;
        }
        if (RouteUploadHelper.getInstance().isEnabled()) {
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("userId", AppState.currentUser.getUserId());
            params.put("id", listener.activity.routeMaked.getId());
            EasyHttp.doPostSingleDES("chejinjing/admin_make_route_get_updateuts.php", params, new DriveTimesCallback(this, userId, remark));
        } else {
            listener.activity.uploadRouteRemark(userId, remark, dialog);
        }
    }
}
