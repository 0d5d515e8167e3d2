/*
 * Rewrites the camera table from the in-memory list on a worker thread, then posts message 200
 * with the server response to the splash activity's handler. It must run after
 * ReplaceCamerasCallback has filled that list, because every row is built from it.
 */
package love.meaningful.chejinjing.ui;

import android.os.Message;

import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.db.AppDatabase;
import love.meaningful.chejinjing.db.entity.CameraPosition;
import love.meaningful.chejinjing.viewmodel.BaseMapViewModel;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.utils.MyLog;

class ReplaceCamerasDbRunnable implements Runnable {
    ReplaceCamerasCallback owner;

    ReplaceCamerasDbRunnable(ReplaceCamerasCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Deleting first keeps old rows out of the table. Each new row's index is its list
        // position, from 0 to size - 1.
        AppDatabase.getInstance(BaseApplication.getContext()).cameraPositionDao().deleteAll();
        final int count = BaseMapViewModel.rspCamera.getData().size();

        for (int i = 0; i < count; i++) {
            LocationCamera item = BaseMapViewModel.rspCamera.getData().get(i);
            CameraPosition cameraPosition = new CameraPosition(item.getLat(), item.getLng(), i, item.getName(), item.getContent(), item.getTag(), item.getPassPois(), item.getType(), item.getText());

            AppDatabase.getInstance(BaseApplication.getContext()).cameraPositionDao().insert(cameraPosition);
        }

        MyLog.print("server camera data \u8986\u76d6 \u672c\u5730\u63a2\u5934\u6570\u636e \u5b8c\u6210\uff0c\u5b50\u7ebf\u7a0b\u6267\u884c\u5b8c\u6210");

        Message msg = Message.obtain();
        msg.what = 200;
        msg.obj = owner.rsp;
        // owner.owner is the CamerasDataCallback, whose activity holds the main-thread handler.
        owner.owner.activity.handler.sendMessage(msg);
    }
}
