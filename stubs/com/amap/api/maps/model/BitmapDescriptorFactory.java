/* Stand-in for the AMap SDK's icon factory. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapDescriptorFactory {
    public static final float HUE_RED = 0f;

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /** A plain pin: a small square in the given hue (0..360). */
    public static BitmapDescriptor defaultMarker(float hue) {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
        return new BitmapDescriptor(bitmap);
    }
}
