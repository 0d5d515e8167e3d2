package lib.core.map.util;

import android.os.Handler;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

import app.core.main.manager.RouteOverlayManager;
import lib.shared.map.helper.CheckCameraHelper;

/**
 * Camera check of a route drawn in hand mode.
 */
public class AdsRouteHelper {

    public static class Renderer {
        /**
         * Marks the cameras the path passes on the map and tells the handler: 400, or 403 with
         * warnEveryTime, when it passes cameras; otherwise 200 for the same start and end as the
         * last drawn route (isSame), 100 for a new one.
         */
        public static void draw(AMapNaviPath path, Handler handler, boolean isSame, boolean warnEveryTime) {
            List<LatLonPoint> hits = CheckCameraHelper.findCameras(path);
            RouteOverlayManager.instance.showHits(hits);
            if (!hits.isEmpty()) {
                handler.sendEmptyMessage(warnEveryTime ? 403 : 400);
            } else {
                handler.sendEmptyMessage(isSame ? 200 : 100);
            }
        }
    }
}
