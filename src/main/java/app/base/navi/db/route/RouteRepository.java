/*
 * Wraps the route DAO so that every query and write runs on the ThreadPools executor. The reads
 * post their result back through ThreadPools.postToMain, while insert and updateCollectState
 * report nothing. queryRoutes also fills in each route's points from the point DAO and builds its
 * text before delivering the list.
 */
package app.base.navi.db.route;

import java.util.List;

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

    /**
     * Writes the collect flag and navigation count for the route with this id; callers pass the
     * route's current values, as VipManager.processRoute does.
     */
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
                // The DAO result goes to the callback unchanged, so an unknown routeId reaches it
                // as whatever getRoute returns when nothing matches.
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

    /**
     * The saved routes, newest first, each with its points and its "start → end" text.
     */
    public static void queryRoutes(final DataCallback<List<RouteBean>> callback) {
        ThreadPools.executor().execute(new Runnable() {
            @Override
            public void run() {
                final List<RouteBean> routes = dao().getRoutes();
                // Points and text are filled in before the post, so the main thread never receives
                // a half-filled route; one point query runs for each route.
                for (RouteBean route : routes) {
                    route.setPoints(AppDatabase.getInstance(BaseApplication.getContext()).myPoiDao().getPoints(route.getRouteId()));
                    route.setRouteText();
                }
                ThreadPools.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(routes);
                    }
                });
            }
        });
    }
}
