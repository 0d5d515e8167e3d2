/* Stand-in for the AMap SDK's map view: a plain view (no tiles are drawn) that owns the map and passes taps and marker drags to it. */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private AMap map;
    private float downX;
    private float downY;
    private Marker dragged;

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

    /** A destroyed map reports no more fixes. */
    public void onDestroy() {
        getMap().setPaused(true);
    }

    /** A tap goes to the map's marker-click or map-click listener; a long press on a draggable marker then a move drags it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moved = (float) Math.hypot(event.getX() - downX, event.getY() - downY);
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragged = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged == null && moved > slop
                        && event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                    dragged = getMap().startDrag(downX, downY);
                }
                if (dragged != null) {
                    getMap().drag(dragged, event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged != null) {
                    getMap().endDrag(dragged);
                    dragged = null;
                } else if (moved <= slop) {
                    getMap().tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
