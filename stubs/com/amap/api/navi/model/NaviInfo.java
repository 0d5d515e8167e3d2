/* Stand-in for the AMap SDK's navigation progress: distance (m) and time (s) left on the route. */
package com.amap.api.navi.model;

public class NaviInfo {
    private final int pathRetainDistance;
    private final int pathRetainTime;

    public NaviInfo(int pathRetainDistance, int pathRetainTime) {
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
    }

    @Override
    public String toString() {
        return "NaviInfo{left " + pathRetainDistance + "m, " + pathRetainTime + "s}";
    }
}
