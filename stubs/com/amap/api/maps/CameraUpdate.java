/* Stand-in for the AMap SDK's camera update: a change applied to the map's camera position. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition applyTo(CameraPosition camera);
}
