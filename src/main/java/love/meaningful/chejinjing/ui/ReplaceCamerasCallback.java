/*
 * Runs once the stored cameras have been cleared for a large server update. It rebuilds the
 * in-memory list from the server data followed by the activity's extra cameras, then hands the
 * database rewrite to a worker thread.
 */
package love.meaningful.chejinjing.ui;

import app.base.util.async.DataCallback;
import app.base.util.async.ThreadPools;

import java.util.List;

import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.viewmodel.BaseMapViewModel;
import love.meaningful.impl.okhttp.BaseResponse;

class ReplaceCamerasCallback implements DataCallback {
    CamerasDataCallback owner;
    BaseResponse<List<LocationCamera>> rsp;

    ReplaceCamerasCallback(CamerasDataCallback owner, BaseResponse<List<LocationCamera>> rsp) {
        this.owner = owner;
        this.rsp = rsp;
    }

    @Override
    public void onResult(Object data) {
        BaseMapViewModel.rspCamera.getData().clear();
        BaseMapViewModel.rspCamera.getData().addAll(rsp.getData());

        // Extra cameras go after the server items, so their database indexes follow the server
        // rows.
        BaseMapViewModel.rspCamera.getData().addAll(owner.activity.extraCameras);

        ThreadPools.executor().execute(new ReplaceCamerasDbRunnable(this));
    }
}
