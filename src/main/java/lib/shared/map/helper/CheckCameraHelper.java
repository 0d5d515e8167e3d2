package lib.shared.map.helper;

import android.os.Handler;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import app.base.util.async.DataCallback;
import app.core.main.manager.RouteOverlayManager;
import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.viewmodel.BaseMapViewModel;

/**
 * Checks a calculated path against the camera list.
 */
public class CheckCameraHelper {
    /**
     * A camera closer than this many metres to the path counts as passed.
     */
    public static final double HIT_METRES = 40;

    public static class Checker {
        /**
         * Tells the handler what the path passes when report is set: 100 for no camera; 400 for
         * cameras (its dialog shows once) or 403 with warnEveryTime. The cameras passed then reach
         * the callback through the same handler, after that message.
         */
        public static void checkCameraRoute(AMapNaviPath path, Handler handler, boolean warnEveryTime,
                                            boolean report, DataCallback<List<LatLonPoint>> callback) {
            List<LatLonPoint> hits = findCameras(path);
            RouteOverlayManager.instance.showHits(hits);
            if (report) {
                handler.sendEmptyMessage(hits.isEmpty() ? 100 : (warnEveryTime ? 403 : 400));
            }
            if (callback != null) {
                handler.post(() -> callback.onResult(hits));
            }
        }
    }

    /**
     * The cameras of BaseMapViewModel.rspCamera that lie within HIT_METRES of the path's line,
     * in the order the path meets them.
     */
    public static List<LatLonPoint> findCameras(AMapNaviPath path) {
        List<LatLonPoint> hits = new ArrayList<>();
        if (path == null || path.getCoordList() == null || BaseMapViewModel.rspCamera == null
                || BaseMapViewModel.rspCamera.getData() == null) {
            return hits;
        }
        List<NaviLatLng> coords = path.getCoordList();
        List<double[]> found = new ArrayList<>();
        for (LocationCamera camera : BaseMapViewModel.rspCamera.getData()) {
            double best = Double.MAX_VALUE;
            int bestIndex = 0;
            for (int i = 0; i + 1 < coords.size(); i++) {
                double d = distanceToSegment(camera.getLat(), camera.getLng(), coords.get(i), coords.get(i + 1));
                if (d < best) {
                    best = d;
                    bestIndex = i;
                }
            }
            if (coords.size() == 1) {
                best = distanceToSegment(camera.getLat(), camera.getLng(), coords.get(0), coords.get(0));
            }
            if (best < HIT_METRES) {
                found.add(new double[]{bestIndex, camera.getLat(), camera.getLng()});
            }
        }
        found.sort((a, b) -> Double.compare(a[0], b[0]));
        for (double[] f : found) {
            hits.add(new LatLonPoint(f[1], f[2]));
        }
        return hits;
    }

    /**
     * Metres from a point to the segment a-b, on a local flat projection around the point.
     */
    public static double distanceToSegment(double lat, double lng, NaviLatLng a, NaviLatLng b) {
        double mLat = 111320.0;
        double mLng = 111320.0 * Math.cos(Math.toRadians(lat));
        double ax = (a.getLongitude() - lng) * mLng, ay = (a.getLatitude() - lat) * mLat;
        double bx = (b.getLongitude() - lng) * mLng, by = (b.getLatitude() - lat) * mLat;
        double dx = bx - ax, dy = by - ay;
        double len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len2));
        double px = ax + t * dx, py = ay + t * dy;
        return Math.sqrt(px * px + py * py);
    }
}
