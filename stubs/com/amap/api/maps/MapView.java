/* Stand-in for the AMap SDK's map view: a plain view that owns the map (no tiles are drawn here). */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        getMap().setPaused(false);
    }

    public void onPause() {
        getMap().setPaused(true);
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
