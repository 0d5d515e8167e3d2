package app.core.main.manager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import love.meaningful.chejinjing.viewmodel.BaseMapViewModel;

/**
 * The overlays the map keeps besides the routes: the marks on the cameras a route passes, and the
 * camera layer.
 */
public class RouteOverlayManager {
    public static final RouteOverlayManager instance = new RouteOverlayManager();

    /**
     * The map shown, set when its style is applied.
     */
    public AMap aMap;
    public final List<Marker> hitMarkers = new ArrayList<>();

    /**
     * Replaces the marks with one mark per camera passed.
     */
    public void showHits(List<LatLonPoint> hits) {
        clear();
        if (aMap == null) {
            return;
        }
        for (LatLonPoint point : hits) {
            hitMarkers.add(aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(point.getLatitude(), point.getLongitude()))
                    .title("途经摄像头")));
        }
    }

    public void clear() {
        for (Marker marker : hitMarkers) {
            marker.remove();
        }
        hitMarkers.clear();
    }

    /**
     * Draws the camera layer again under the current display switches.
     */
    public void refresh() {
        if (aMap != null) {
            BaseMapViewModel.showCameras(aMap);
        }
    }
}
