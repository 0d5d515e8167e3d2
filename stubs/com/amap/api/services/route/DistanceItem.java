/* Stand-in for the AMap SDK's distance result for one origin: metres, seconds, error text (null if none). */
package com.amap.api.services.route;

public class DistanceItem {
    private final float distance;
    private final float duration;
    private final String errorInfo;

    public DistanceItem(float distance, float duration, String errorInfo) {
        this.distance = distance;
        this.duration = duration;
        this.errorInfo = errorInfo;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
