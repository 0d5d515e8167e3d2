/* Stand-in for the AMap SDK's navigation engine. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Plans a drive route through the given points (straight legs with a point every 50 m, length by
 * haversine, time at a fixed 40 km/h) and drives along it, reporting to its listeners on the main
 * thread.
 */
public class AMapNavi {
    private static final float SPEED_KMH = 40f;
    private static final double METERS_PER_SECOND = SPEED_KMH / 3.6;
    private static final double POINT_SPACING_METERS = 50;
    /** The error code this stand-in reports when the start or the end is missing. */
    private static final int ERROR_MISSING_POINT = 3;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, Route> routes = new HashMap<>();
    private int lastRouteId;
    private Route selected;
    private Route driving;
    private int drivenIndex;
    private AMapCarInfo carInfo;
    private boolean innerVoice;
    private boolean speaking = true;

    /** A calculated path with the index of each way point in its coordinates and the distance run at each coordinate. */
    private static final class Route {
        final AMapNaviPath path;
        final int[] wayIndexes;
        final double[] runMeters;

        Route(AMapNaviPath path, int[] wayIndexes, double[] runMeters) {
            this.path = path;
            this.wayIndexes = wayIndexes;
            this.runMeters = runMeters;
        }
    }

    private interface Call {
        void on(AMapNaviListener listener);
    }

    private final Runnable driveStep = new Runnable() {
        @Override
        public void run() {
            driveTo(drivenIndex + 1);
        }
    };

    public static AMapNavi getInstance(Context context) throws AMapException {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public static void destroy() {
        if (instance != null) {
            instance.stopNavi();
            instance.listeners.clear();
            instance = null;
        }
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * A strategy number from the preferences, one bit each; -1 when both avoiding and preferring
     * highways. This engine draws straight legs, so only the route count would depend on it, and
     * it always plans one route.
     */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) {
            return -1;
        }
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public void setCarInfo(AMapCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    /** Plans from the first start through the way points to the first end. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            final AMapCalcRouteResult result = new AMapCalcRouteResult(ERROR_MISSING_POINT, new int[0]);
            post(listener -> {
                listener.onCalculateRouteFailure(ERROR_MISSING_POINT);
                listener.onCalculateRouteFailure(result);
            });
            return false;
        }
        List<NaviLatLng> stops = new ArrayList<>();
        stops.add(from.get(0));
        if (wayPoints != null) {
            stops.addAll(wayPoints);
        }
        stops.add(to.get(0));

        List<NaviLatLng> coords = new ArrayList<>();
        List<Double> run = new ArrayList<>();
        int[] wayIndexes = new int[stops.size() - 2];
        coords.add(stops.get(0));
        run.add(0.0);
        double length = 0;
        for (int i = 1; i < stops.size(); i++) {
            NaviLatLng a = stops.get(i - 1);
            NaviLatLng b = stops.get(i);
            double leg = AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                    new LatLng(b.getLatitude(), b.getLongitude()));
            int parts = Math.max(1, (int) Math.ceil(leg / POINT_SPACING_METERS));
            for (int k = 1; k <= parts; k++) {
                double f = (double) k / parts;
                coords.add(new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f));
                run.add(length + leg * f);
            }
            length += leg;
            if (i < stops.size() - 1) {
                wayIndexes[i - 1] = coords.size() - 1;
            }
        }
        double[] runMeters = new double[run.size()];
        for (int i = 0; i < runMeters.length; i++) {
            runMeters[i] = run.get(i);
        }
        AMapNaviPath path = new AMapNaviPath(coords, stops.get(0), stops.get(stops.size() - 1),
                new ArrayList<>(stops.subList(1, stops.size() - 1)), (int) Math.round(length),
                (int) Math.round(length / METERS_PER_SECOND), "推荐");
        final int routeId = ++lastRouteId;
        routes.clear();
        selected = new Route(path, wayIndexes, runMeters);
        routes.put(routeId, selected);
        final int[] ids = {routeId};
        final AMapCalcRouteResult result = new AMapCalcRouteResult(0, ids);
        post(listener -> {
            listener.onCalculateRouteSuccess(ids);
            listener.onCalculateRouteSuccess(result);
        });
        return true;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
        for (Integer id : routes.keySet()) {
            paths.put(id, routes.get(id).path);
        }
        return paths;
    }

    public boolean selectRouteId(int routeId) {
        Route route = routes.get(routeId);
        if (route == null) {
            return false;
        }
        selected = route;
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return selected == null ? null : selected.path;
    }

    /** Drives the selected route at the fixed speed; a second call while driving goes on driving. */
    public boolean startNavi(final int naviType) {
        if (driving != null) {
            return true;
        }
        if (selected == null) {
            return false;
        }
        driving = selected;
        post(listener -> listener.onStartNavi(naviType));
        driveTo(0);
        return true;
    }

    public void stopNavi() {
        handler.removeCallbacks(driveStep);
        driving = null;
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        innerVoice = useInnerVoice;
    }

    public void startSpeak() {
        speaking = true;
    }

    public void stopSpeak() {
        speaking = false;
    }

    /** Reports the position at coordinate index, a way point or the arrival there, and waits for the next leg. */
    private void driveTo(int index) {
        final Route route = driving;
        drivenIndex = index;
        final List<NaviLatLng> coords = route.path.getCoordList();
        final double left = route.runMeters[route.runMeters.length - 1] - route.runMeters[index];
        final AMapNaviLocation location = new AMapNaviLocation(coords.get(index), index == 0 ? 0 : SPEED_KMH);
        final NaviInfo info = new NaviInfo((int) Math.round(left), (int) Math.round(left / METERS_PER_SECOND));
        post(listener -> {
            listener.onLocationChange(location);
            listener.onNaviInfoUpdate(info);
        });
        for (int w = 0; w < route.wayIndexes.length; w++) {
            if (route.wayIndexes[w] == index) {
                final int wayId = w;
                post(listener -> listener.onArrivedWayPoint(wayId));
            }
        }
        if (index == coords.size() - 1) {
            driving = null;
            post(AMapNaviListener::onArriveDestination);
            return;
        }
        double leg = route.runMeters[index + 1] - route.runMeters[index];
        handler.postDelayed(driveStep, Math.round(leg / METERS_PER_SECOND * 1000));
    }

    /** Calls every listener registered when the call runs, on the main thread. */
    private void post(final Call call) {
        handler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                call.on(listener);
            }
        });
    }
}
