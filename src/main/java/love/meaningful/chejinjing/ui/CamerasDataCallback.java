/*
 * Handles the server's reply to the splash screen's camera-data request. A non-empty change list
 * of more than 1000 items replaces every stored camera. A smaller list is merged item by item on a
 * worker thread. Either path sets the activity's stateHandleData to 1 before the work starts.
 * After that it posts message 1 (data changed) or 2 (unchanged) to the activity's handler, with
 * arg1 and a delay chosen from how many splashes were already shown today. A failed request posts
 * message 4 instead.
 */
package love.meaningful.chejinjing.ui;

import android.os.Message;

import app.base.feature.storage.camera.CameraRepository;
import app.base.util.async.ThreadPools;

import java.util.List;

import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.ListCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;

class CamerasDataCallback extends ListCallback<LocationCamera> {
    SplashActivity activity;
    /**
     * Data timestamp that was sent with the request; it is only logged here.
     */
    long millis;

    CamerasDataCallback(SplashActivity activity, long millis) {
        this.activity = activity;
        this.millis = millis;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // Message 4 makes the activity show the network error and start its countdown toward the
        // main page.
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onResponseList(BaseResponse<List<LocationCamera>> rsp) {
        boolean hasDataChange = false;

        if (rsp != null) {
            MyLog.print("millis:" + millis + ";;; response.getMillis:" + rsp.getMillis());
            if (rsp.getCode() == 0) {
                if (rsp.getData() != null) {
                    final int count = rsp.getData().size();
                    // A non-zero code, a null list or an empty list all leave this false, so
                    // message 2 is sent.
                    hasDataChange = count > 0;
                    if (hasDataChange) {
                        if (count > 1000) {
                            // large change: replace all data instead of merging item by item
                            activity.insertEnable = false;
                            // Clearing insertEnable first stops a first-time insert in the
                            // activity at its next item. stateHandleData 1 makes the handler hold
                            // back message 1 until the worker posts message 200.
                            activity.stateHandleData = 1;

                            CameraRepository.clearAll(new ReplaceCamerasCallback(this, rsp));

                        } else {
                            activity.stateHandleData = 1;
                            ThreadPools.executor().execute(new MergeCamerasRunnable(this, count, rsp));
                        }
                    }
                }
            } else {
                if (MyLog.isDebug) {
                    MyLog.print("data action no change");
                }
            }
        }

        String lastDateSplash = PreferenceUtil.getString("last_date_splash");

        String currentDate = CommonUtil.convertLongToStrDate(System.currentTimeMillis(), "yyyyMMdd");

        Message msg = Message.obtain();
        msg.what = hasDataChange ? 1 : 2;

        long delayMillis = 0;
        // On the same day as the last splash, the stored splash count picks the path. Example:
        // dayTimes 1 (second launch today) with retryLevel -1 is odd, so 1 % 3 == 1 gives 600 ms
        // and arg1 1. dayTimes 2 is even and falls to the full wait unless VIP. dayTimes 3 gives
        // 1400 ms.
        if (currentDate.equals(lastDateSplash)) {
            int dayTimes = PreferenceUtil.getInt("day_splash_times");
            PreferenceUtil.setInt("day_splash_times", dayTimes + 1);

            boolean canVipSkip = activity.isVipLevel() && !hasDataChange;

            if ((activity.retryLevel >= -2 && dayTimes % 2 != 0) || canVipSkip) {
                delayMillis = dayTimes % 3 == 1 ? 600 : 1400;
                msg.arg1 = 1;
            } else {
                // Pads the splash to about 2600 ms after onResume. If that time has already
                // passed, the value is negative and the send below clamps it to 0.
                delayMillis = 2600 - (System.currentTimeMillis() - activity.resumeTime);
                msg.arg1 = 2;
            }
        } else {
            // The first splash of a new day resets the counter to 1 and always takes the full
            // wait.
            PreferenceUtil.setInt("day_splash_times", 1);
            delayMillis = 2600 - (System.currentTimeMillis() - activity.resumeTime);
            msg.arg1 = 2;

            PreferenceUtil.setString("last_date_splash", currentDate);
        }

        MyLog.print("handler delayMillis:" + delayMillis + "; message what:" + msg.what + "; arg1:" + msg.arg1);

        activity.handler.sendMessageDelayed(msg, delayMillis <= 0 ? 0 : delayMillis);
    }
}
