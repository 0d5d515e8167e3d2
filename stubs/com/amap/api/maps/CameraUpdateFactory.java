/* Stand-in for the AMap SDK's camera update factory. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition applyTo(CameraPosition c) {
                // The zoom is kept as given, with no clamp to the map's zoom range as AMap
                // applies.
                return new CameraPosition(c.target, zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition applyTo(CameraPosition c) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate changeTilt(final float tilt) {
        return new CameraUpdate() {
            @Override
            CameraPosition applyTo(CameraPosition c) {
                return new CameraPosition(c.target, c.zoom, tilt, c.bearing);
            }
        };
    }
}
