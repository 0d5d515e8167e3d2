/* Stand-in for the AMap SDK's polyline: a line kept by the map with its transparency and z-index. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public class Polyline {
    private final AMap map;
    private final List<LatLng> points;
    private float transparency = 1f;
    private float zIndex;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.points = options.getPoints();
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        map.getPolylines().remove(this);
    }
}
