/* Stand-in for the AMap SDK's calculated route: its coordinates, length (m) and time (s). */
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coordList;
    private final NaviLatLng startPoint;
    private final NaviLatLng endPoint;
    private final List<NaviLatLng> wayPoint;
    private final int allLength;
    private final int allTime;
    private final String labels;

    public AMapNaviPath(List<NaviLatLng> coordList, NaviLatLng startPoint, NaviLatLng endPoint,
                        List<NaviLatLng> wayPoint, int allLength, int allTime, String labels) {
        this.coordList = coordList;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.wayPoint = wayPoint;
        this.allLength = allLength;
        this.allTime = allTime;
        this.labels = labels;
    }

    /** The route as a dense list of points from start to end. */
    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public NaviLatLng getStartPoint() {
        return startPoint;
    }

    public NaviLatLng getEndPoint() {
        return endPoint;
    }

    public List<NaviLatLng> getWayPoint() {
        return wayPoint;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public String getLabels() {
        return labels;
    }
}
