/* Stand-in for the AMap SDK's distance search. */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Straight-line (haversine) distance from each origin to the destination, duration at a fixed
 * 40 km/h, reported on the main thread.
 */
public class DistanceSearch {
    private static final double METERS_PER_SECOND = 40 / 3.6;

    public static class DistanceQuery {
        private List<LatLonPoint> origins = new ArrayList<>();
        private LatLonPoint destination;
        private int type;

        public void setOrigins(List<LatLonPoint> origins) {
            this.origins = origins;
        }

        public void setDestination(LatLonPoint destination) {
            this.destination = destination;
        }

        /** 0 is straight-line distance, the only kind measured here. */
        public void setType(int type) {
            this.type = type;
        }
    }

    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int rCode);
    }

    private OnDistanceSearchListener listener;

    public DistanceSearch(Context context) throws AMapException {
    }

    public void setDistanceSearchListener(OnDistanceSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        List<DistanceItem> items = new ArrayList<>();
        LatLng destination = new LatLng(query.destination.getLatitude(), query.destination.getLongitude());
        for (LatLonPoint origin : query.origins) {
            // Each origin gets the straight-line distance whatever type was set, whereas AMap's
            // service measures route distances for its other types.
            float meters = AMapUtils.calculateLineDistance(new LatLng(origin.getLatitude(), origin.getLongitude()), destination);
            items.add(new DistanceItem(meters, (float) (meters / METERS_PER_SECOND), null));
        }
        final DistanceResult result = new DistanceResult(items);
        final OnDistanceSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                // Always reports success with no error text, while AMap returns error codes and
                // per-item error info when a distance cannot be found.
                target.onDistanceSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
