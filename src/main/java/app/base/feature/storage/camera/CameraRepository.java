/*
 * Runs camera-table reads and deletes on the ThreadPools executor and then delivers the outcome to
 * the caller's DataCallback on the main thread. Each call gets the DAO from the AppDatabase
 * instance.
 */
package app.base.feature.storage.camera;

import app.base.util.async.DataCallback;
import app.base.util.async.ThreadPools;

import love.meaningful.chejinjing.db.AppDatabase;
import love.meaningful.chejinjing.db.dao.CameraPositionDao;
import love.meaningful.chejinjing.db.entity.CameraPosition;
import love.meaningful.impl.BaseApplication;

/**
 * The cameras in the local database, read and cleared on a worker thread.
 */
public final class CameraRepository {
    private CameraRepository() {
    }

    private static CameraPositionDao dao() {
        return AppDatabase.getInstance(BaseApplication.getContext()).cameraPositionDao();
    }

    public static void queryFirst(final DataCallback<CameraPosition> callback) {
        ThreadPools.executor().execute(new Runnable() {
            @Override
            public void run() {
                // The DAO result is handed on unchanged, so the callback must cope with whatever
                // getFirst returns for an empty table.
                final CameraPosition first = dao().getFirst();
                ThreadPools.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(first);
                    }
                });
            }
        });
    }

    public static void clearAll(final DataCallback callback) {
        ThreadPools.executor().execute(new Runnable() {
            @Override
            public void run() {
                dao().deleteAll();
                ThreadPools.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // The callback carries no data; null only signals that the delete has run.
                        callback.onResult(null);
                    }
                });
            }
        });
    }
}
