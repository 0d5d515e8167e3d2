/* Stand-in for the AMap SDK's marker: a point kept by the map, with its info-window state. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private static int count;

    private final AMap map;
    private final MarkerOptions options;
    private final String id;
    private LatLng position;
    private String title;
    private String snippet;
    private boolean draggable;
    private boolean clickable = true;
    private Object object;
    private boolean infoWindowShown;
    private boolean removed;

    /** map may be null for a marker that is only kept by the caller, never drawn. */
    public Marker(AMap map, MarkerOptions options, String id) {
        this.map = map;
        this.options = options;
        this.id = id != null ? id : "Marker" + (++count);
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.draggable = options.isDraggable();
    }

    public String getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * Only stored here: nothing is drawn in this stub, whereas the SDK moves the marker on the
     * map.
     */
    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** The map shows one info window at a time: showing this one hides the others. */
    public void showInfoWindow() {
        if (removed) {
            return;
        }
        if (map != null) {
            for (Marker other : map.getMapScreenMarkers()) {
                other.infoWindowShown = false;
            }
        }
        // Only a flag is set and no window appears, whereas the SDK shows the title and snippet
        // above the marker.
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        infoWindowShown = false;
        if (map != null) {
            map.getMapScreenMarkers().remove(this);
        }
    }
}
