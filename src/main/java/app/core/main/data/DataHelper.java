package app.core.main.data;

import android.app.Activity;

import app.ads.MapStateHolder;
import app.core.main.manager.RouteOverlayManager;
import lib.core.map.marker.MarkerCache;
import love.meaningful.chejinjing.viewmodel.BaseMapViewModel;

/**
 * Holds what the map screen leaves in static places (markers, the map, the planner's context) and
 * lets go of it when the screen goes.
 */
public class DataHelper {
    public static DataHelper instance;

    /**
     * The helper, created first when create is true; null if it was never created.
     */
    public static DataHelper getInstance(boolean create) {
        if (instance == null && create) {
            instance = new DataHelper();
        }
        return instance;
    }

    public void release(Activity activity) {
        MarkerCache.markers.clear();
        BaseMapViewModel.cameraMarkers.clear();
        RouteOverlayManager.instance.hitMarkers.clear();
        RouteOverlayManager.instance.aMap = null;
        MapStateHolder.routePlanner.context = null;
        MapStateHolder.state.startHandMode();
        instance = null;
    }
}
