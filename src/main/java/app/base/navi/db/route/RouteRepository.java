package app.base.navi.db.route;

import app.base.util.async.DataCallback;
import app.base.util.async.ThreadPools;

import love.meaningful.chejinjing.db.AppDatabase;
import love.meaningful.chejinjing.db.dao.RouteDao;
import love.meaningful.chejinjing.db.entity.RouteBean;
import love.meaningful.impl.BaseApplication;

/**
 * Saved routes (records and collected ones) in the local database, on a worker thread.
 */
public final class RouteRepository {
    private RouteRepository() {
    }

    private static RouteDao dao() {
        return AppDatabase.getInstance(BaseApplication.getContext()).routeDao();
    }

    /**
     * Saves the route, replacing a saved one with the same routeId.
     */
    public static void insert(final RouteBean route) {
        ThreadPools.executor().execute(new Runnable() {
            @Override
            public void run() {
                dao().insert(route);
            }
        });
    }

    public static void updateCollectState(final int collect, final int times, final String routeId) {
        ThreadPools.executor().execute(new Runnable() {
            @Override
            public void run() {
                dao().updateCollectState(collect, times, routeId);
            }
        });
    }

    public static void queryRoute(final String routeId, final DataCallback<RouteBean> callback) {
        ThreadPools.executor().execute(new Runnable() {
            @Override
            public void run() {
                final RouteBean route = dao().getRoute(routeId);
                ThreadPools.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(route);
                    }
                });
            }
        });
    }
}
