/* Stand-in for the AMap SDK's position during navigation. */
package com.amap.api.navi.model;

/**
 * No getters here, unlike the SDK's getCoord and getSpeed.
 */
public class AMapNaviLocation {
    private final NaviLatLng coord;
    private final float speedKmh;

    public AMapNaviLocation(NaviLatLng coord, float speedKmh) {
        this.coord = coord;
        this.speedKmh = speedKmh;
    }

    @Override
    public String toString() {
        return "AMapNaviLocation{" + coord + ", speed=" + speedKmh + "km/h}";
    }
}
