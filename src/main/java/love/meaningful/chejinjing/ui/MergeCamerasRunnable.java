/*
 * Applies a short list of server camera changes on a worker thread, to both the local database and
 * the in-memory list BaseMapViewModel.rspCamera, and then posts message 200 with the response to
 * the activity's handler. Each item's action decides the work. A first pass removes every item
 * marked 2 from both stores. A second pass updates matching rows for 0 (or inserts when none
 * match), inserts items marked 2 again, and deletes -1 items. Other action values change nothing.
 * Items are matched by their content string, which the database keeps as the row's ext value.
 */
package love.meaningful.chejinjing.ui;

import android.os.Message;

import java.util.List;

import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.db.AppDatabase;
import love.meaningful.chejinjing.db.entity.CameraPosition;
import love.meaningful.chejinjing.viewmodel.BaseMapViewModel;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.utils.MyLog;

class MergeCamerasRunnable implements Runnable {
    CamerasDataCallback owner;
    int count;
    BaseResponse<List<LocationCamera>> rsp;

    MergeCamerasRunnable(CamerasDataCallback owner, int count, BaseResponse<List<LocationCamera>> rsp) {
        this.owner = owner;
        this.count = count;
        this.rsp = rsp;
    }

    @Override
    public void run() {
        // Size of the in-memory list before any change. A new row gets index localCount + j, so
        // indexes follow the existing ones; for example, 500 items and j 3 give 503.
        int localCount = BaseMapViewModel.rspCamera.getData().size();
        // Every branch of the second loop sets this flag, so the starting value never carries into
        // a decision.
        boolean addItemToMemory = true;

        // action 2: remove the old copy first, it is inserted again below
        for (int j = 0; j < count; j++) {
            LocationCamera serverItem = rsp.getData().get(j);
            if (serverItem.getAction() == 2) {
                AppDatabase.getInstance(BaseApplication.getContext()).cameraPositionDao().deleteByExtId(serverItem.getContent());

                owner.activity.removeCameraByContent(serverItem.getContent());
            }
        }
        // action 0: update or insert, 2: insert, -1: delete
        for (int j = 0; j < count; j++) {
            LocationCamera serverItem = rsp.getData().get(j);
            if (serverItem.getAction() == 0) {
                // All rows whose ext equals the item's content. More than one row may match, and
                // each one is rewritten.
                List<CameraPosition> extList = AppDatabase.getInstance(BaseApplication.getContext()).cameraPositionDao().getFindExtList(serverItem.getContent());

                if (extList != null && extList.size() > 0) {
                    for (CameraPosition updateItem : extList) {
                        if (MyLog.isDebug) {
                            MyLog.print("data action update find updateItem: " + updateItem + "; server item:" + serverItem);
                        }

                        updateItem.setLat(serverItem.getLat());
                        updateItem.setLng(serverItem.getLng());
                        // A stored name that carries the (ADD) marker keeps it after the rename.
                        if (updateItem.getName().contains("(ADD)")) {
                            updateItem.setName(serverItem.getName() + "(ADD)");
                        } else {
                            updateItem.setName(serverItem.getName());
                        }
                        updateItem.setType(serverItem.getType());
                        updateItem.setExt(serverItem.getContent());
                        updateItem.setText(serverItem.getText());

                        AppDatabase.getInstance(BaseApplication.getContext()).cameraPositionDao().update(updateItem);
                    }
                    addItemToMemory = false;

                    // The in-memory copy is also found by content. Unlike the database row, its
                    // name is replaced without the marker check.
                    int memoryCount = BaseMapViewModel.rspCamera.getData().size();
                    for (int m = 0; m < memoryCount; m++) {
                        LocationCamera item = BaseMapViewModel.rspCamera.getData().get(m);
                        if (serverItem.getContent().equals(item.getContent())) {
                            item.setLat(serverItem.getLat());
                            item.setLng(serverItem.getLng());
                            item.setName(serverItem.getName());
                            item.setContent(serverItem.getContent());
                            item.setType(serverItem.getType());
                            item.setText(serverItem.getText());
                        }
                    }

                } else {
                    // No stored row matches, so the update falls through to an insert below.
                    addItemToMemory = true;
                    MyLog.print("data action insert server item:" + serverItem);
                }
            } else if (serverItem.getAction() == 2) {
                addItemToMemory = true;

                MyLog.print("data action insert2 server item:" + serverItem);
            } else if (serverItem.getAction() == -1) {
                // Removal from memory and from the database happens here directly, so nothing is
                // inserted for this item.
                addItemToMemory = false;
                MyLog.print("data action delete server item:" + serverItem);

                owner.activity.removeCameraByContent(serverItem.getContent());

                AppDatabase.getInstance(BaseApplication.getContext()).cameraPositionDao().deleteByExtId(serverItem.getContent());
            } else {
                // An unknown action value leaves both stores untouched.
                addItemToMemory = false;
            }

            if (addItemToMemory) {
                // Action 0 without a match and action 2 both end here, with a new database row and
                // the server item appended to memory.
                CameraPosition cameraPosition = new CameraPosition(serverItem.getLat(), serverItem.getLng(),
                        localCount + j, serverItem.getName(), serverItem.getContent(), serverItem.getTag(), serverItem.getPassPois(), serverItem.getType(), serverItem.getText());
                AppDatabase.getInstance(BaseApplication.getContext()).cameraPositionDao().insert(cameraPosition);

                BaseMapViewModel.rspCamera.getData().add(serverItem);
            }
        }

        // Message 200 makes the activity save the list to cameras.json, store the response millis
        // and move stateHandleData to 2.
        Message msg = Message.obtain();
        msg.what = 200;
        msg.obj = rsp;
        owner.activity.handler.sendMessage(msg);
    }
}
