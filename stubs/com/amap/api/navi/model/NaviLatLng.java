/* Stand-in for the AMap SDK's navigation coordinate. */
package com.amap.api.navi.model;

/**
 * Lacks the AMap class's latitude and longitude setters.
 */
public class NaviLatLng {
    private double latitude;
    private double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "NaviLatLng [latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
