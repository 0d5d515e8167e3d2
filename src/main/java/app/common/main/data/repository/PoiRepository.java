/*
 * Reads and writes route points through the app database's point DAO, always off the main thread
 * on the shared executor. Both calls are static and return at once. The insert gives no sign that
 * it has finished. The query hands its list back on the main thread.
 */
package app.common.main.data.repository;

import java.util.List;

import app.base.util.async.DataCallback;
import app.base.util.async.ThreadPools;

import love.meaningful.chejinjing.db.AppDatabase;
import love.meaningful.chejinjing.db.dao.MyPoiDao;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.impl.BaseApplication;

/**
 * The points of saved routes in the local database, on a worker thread.
 */
public final class PoiRepository {
    private PoiRepository() {
    }

    private static MyPoiDao dao() {
        // The database is looked up again on each call through the application context, so no
        // activity is held.
        return AppDatabase.getInstance(BaseApplication.getContext()).myPoiDao();
    }

    public static void insertAll(final List<MyPoi> pois) {
        ThreadPools.executor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs later on a worker thread; the caller learns nothing of success or failure.
                dao().insertAll(pois);
            }
        });
    }

    /**
     * The points of a route, start first and end last.
     */
    public static void queryPoints(final String routeId, final DataCallback<List<MyPoi>> callback) {
        ThreadPools.executor().execute(new Runnable() {
            @Override
            public void run() {
                final List<MyPoi> points = dao().getPoints(routeId);
                // The DAO runs on the worker, but the callback is posted to the main thread, so it
                // may touch views; it gets whatever list the DAO returned for this id.
                ThreadPools.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(points);
                    }
                });
            }
        });
    }
}
