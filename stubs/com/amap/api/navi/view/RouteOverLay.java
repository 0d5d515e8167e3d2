/* Stand-in for the AMap SDK's route overlay: draws a calculated path as a line on the map, with a marker on each way point. */
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
    private final AMap map;
    private final AMapNaviPath path;
    private Polyline line;
    private final List<Marker> wayMarkers = new ArrayList<>();
    private float transparency = 1f;
    private float zIndex;
    private boolean trafficLine = true;
    private boolean lightsVisible = true;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public AMapNaviPath getAMapNaviPath() {
        return path;
    }

    /**
     * Only stored, like setLightsVisible: the line is drawn the same way whatever they say,
     * whereas the SDK colours it by traffic and shows lights.
     */
    public void setTrafficLine(boolean trafficLine) {
        this.trafficLine = trafficLine;
    }

    public void setLightsVisible(boolean lightsVisible) {
        this.lightsVisible = lightsVisible;
    }

    public void addToMap() {
        removeFromMap();
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng coord : path.getCoordList()) {
            points.add(new LatLng(coord.getLatitude(), coord.getLongitude()));
        }
        line = map.addPolyline(new PolylineOptions().addAll(points));
        line.setTransparency(transparency);
        line.setZIndex(zIndex);
        // Only way points get markers here; the SDK's overlay also marks the start and the end.
        for (NaviLatLng way : path.getWayPoint()) {
            wayMarkers.add(map.addMarker(new MarkerOptions().position(new LatLng(way.getLatitude(), way.getLongitude()))));
        }
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
        for (Marker marker : wayMarkers) {
            marker.remove();
        }
        wayMarkers.clear();
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        if (line != null) {
            line.setTransparency(transparency);
        }
    }

    public void setZindex(int zIndex) {
        this.zIndex = zIndex;
        if (line != null) {
            line.setZIndex(zIndex);
        }
    }
}
