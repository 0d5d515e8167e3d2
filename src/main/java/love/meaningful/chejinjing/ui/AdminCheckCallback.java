/*
 * Handles the reply to the admin check that LongClickListener posts on a long press. On code 0
 * with server millis within one hour of the device clock, it tags the view "ok" and replays
 * onLongClick, which then skips the check. Other outcomes go to showLongTip, which stays silent
 * until routeTipCount exceeds 3, and a null response does nothing.
 */
package love.meaningful.chejinjing.ui;

import android.view.View;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.User;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.GenericsCallback;

public class AdminCheckCallback extends GenericsCallback<User> {
    public final LongClickListener listener;
    public final View view;

    public AdminCheckCallback(LongClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onResponse(BaseResponse<User> response) {
        if (null != response) {
            if (response.getCode() == 0) {
                if (Math.abs(response.getMillis() - System.currentTimeMillis()) < 60 * 60 * 1000) {
                    view.setTag(R.id.view_tag_1, "ok");
                    listener.onLongClick(view);
                } else {
                    listener.activity.showLongTip("本地时间与服务端相差太大");
                }
            } else {
                listener.activity.showLongTip(response.getMsg());
            }
        }
    }
}
