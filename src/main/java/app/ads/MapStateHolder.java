package app.ads;

import android.app.Activity;
import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.util.async.DataCallback;
import app.core.ErrorReporter;

/**
 * The auto mode's camera-avoiding planner and the state it keeps between its rounds.
 * <p>
 * A round asks AMapNavi for a route through the detour way points. The route comes back to the
 * view model, which hands its path to {@link State#setNaviPath}; the round then posts
 * "cal_route_complete": 1 while more rounds may follow, 11 for the last one. The view model checks
 * the path for cameras; cameras passed come back through {@link State#setWayPoints} and the next
 * round adds a detour beside each of them. When the time runs out before a route arrives, 2 is
 * posted (planning failed).
 */
public class MapStateHolder {
    public static final MapStateHolder instance = new MapStateHolder();
    public static final RoutePlanner routePlanner = new RoutePlanner();
    public static final State state = new State();

    /**
     * Rounds after the first one before the planner gives up.
     */
    public static final int MAX_DETOUR_ROUNDS = 5;
    /**
     * How far beside a camera a detour point goes, times the round.
     */
    public static final double DETOUR_METRES = 300;

    /**
     * Called when the planning countdown ends: a round still waiting for its route has failed.
     */
    public void setReady(boolean ready) {
        if (ready && state.planning) {
            state.planning = false;
            LiveEventBus.get("cal_route_complete", Integer.class).post(2);
        }
    }

    /**
     * A saved route replaces the plan: the auto planner stops and forgets its detours.
     */
    public void refresh() {
        state.startHandMode();
        routePlanner.clearRoutes();
        routePlanner.detours.clear();
    }

    public static class State {
        public AMapNaviPath naviPath;
        /**
         * Cameras the last route passed, waiting for the next round.
         */
        public List<LatLonPoint> cameras;
        public boolean planning;
        public int round;

        public void setNaviPath(AMapNaviPath path) {
            naviPath = path;
            if (planning) {
                planning = false;
                LiveEventBus.get("cal_route_complete", Integer.class).post(round >= MAX_DETOUR_ROUNDS ? 11 : 1);
            }
        }

        public void setWayPoints(List<LatLonPoint> cameras) {
            this.cameras = cameras;
        }

        /**
         * Hand mode plans by itself: a round under way is dropped.
         */
        public void startHandMode() {
            planning = false;
            cameras = null;
            round = 0;
        }

        /**
         * The auto plan's path no longer stands for the route shown.
         */
        public void updateHandMode() {
            naviPath = null;
        }
    }

    public static class RoutePlanner {
        public Context context;
        public NaviLatLng start, end;
        public final List<NaviLatLng> detours = new ArrayList<>();

        public void clearRoutes() {
            state.naviPath = null;
        }

        /**
         * Chooses the way points of the next round and hands them to the callback: none for new
         * ends, or the last ones plus a detour beside each camera the last route passed.
         */
        public void planRoute(Activity activity, NaviLatLng start, NaviLatLng end, AMap aMap,
                              DataCallback<List<NaviLatLng>> callback) {
            boolean sameEnds = this.start != null && this.end != null && same(this.start, start) && same(this.end, end);
            if (sameEnds && state.cameras != null && !state.cameras.isEmpty()) {
                state.round++;
                for (LatLonPoint camera : state.cameras) {
                    addDetour(start, end, camera, state.round);
                }
            } else {
                state.round = 0;
                detours.clear();
            }
            state.cameras = null;
            this.context = activity.getApplicationContext();
            this.start = start;
            this.end = end;
            callback.onResult(new ArrayList<>(detours));
        }

        /**
         * Asks AMapNavi for the route of this round; it reports to the view model.
         */
        public void finishPlanning() {
            if (context == null || start == null || end == null) {
                return;
            }
            AMapNavi navi;
            try {
                navi = AMapNavi.getInstance(context);
            } catch (AMapException e) {
                ErrorReporter.report(e, "amap");
                return;
            }
            state.planning = true;
            int strategy = navi.strategyConvert(false, false, false, false, false);
            navi.calculateDriveRoute(Collections.singletonList(start), Collections.singletonList(end),
                    new ArrayList<>(detours), strategy);
        }

        /**
         * A point beside the camera, square to the line from start to end, on alternate sides from
         * round to round and farther each round; kept in order along that line.
         */
        public void addDetour(NaviLatLng start, NaviLatLng end, LatLonPoint camera, int round) {
            double mLat = 111320.0;
            double mLng = 111320.0 * Math.cos(Math.toRadians(camera.getLatitude()));
            double dx = (end.getLongitude() - start.getLongitude()) * mLng;
            double dy = (end.getLatitude() - start.getLatitude()) * mLat;
            double len = Math.sqrt(dx * dx + dy * dy);
            if (len == 0) {
                return;
            }
            double side = (round % 2 == 1 ? 1 : -1) * DETOUR_METRES * ((round + 1) / 2);
            double ox = -dy / len * side, oy = dx / len * side;
            NaviLatLng detour = new NaviLatLng(camera.getLatitude() + oy / mLat, camera.getLongitude() + ox / mLng);
            double along = along(start, dx, dy, mLat, mLng, detour);
            int index = 0;
            while (index < detours.size() && along(start, dx, dy, mLat, mLng, detours.get(index)) < along) {
                index++;
            }
            detours.add(index, detour);
        }

        private static double along(NaviLatLng start, double dx, double dy, double mLat, double mLng, NaviLatLng p) {
            double px = (p.getLongitude() - start.getLongitude()) * mLng;
            double py = (p.getLatitude() - start.getLatitude()) * mLat;
            return px * dx + py * dy;
        }

        private static boolean same(NaviLatLng a, NaviLatLng b) {
            return a.getLatitude() == b.getLatitude() && a.getLongitude() == b.getLongitude();
        }
    }
}
