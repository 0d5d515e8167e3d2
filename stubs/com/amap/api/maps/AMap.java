/* Stand-in for the AMap SDK's map. */
package com.amap.api.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers, lines, camera and listeners; reports my-location fixes from the setting
 * {@link #LOCATION_SETTING} ("lat,lng", Beijing by default), or an error fix without the location
 * permission.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_NIGHT = 3;

    /** Where the device is, as "lat,lng"; a system property so a run or test can move it. */
    public static final String LOCATION_SETTING = "amap.location";
    private static final String DEFAULT_LOCATION = "39.908692,116.397477";
    /** Time a location fix takes to arrive. */
    private static final long FIX_DELAY_MILLIS = 1000;
    /** AMap's error code for a fix refused for want of the location permission. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** How near a touch must be to a marker to hit it. */
    private static final float HIT_RADIUS_DP = 24;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(parseLocation(DEFAULT_LOCATION), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnMyLocationChangeListener myLocationListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean paused;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            reportLocation();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        // Only stored and never read here, whereas AMap switches the drawn map style.
        this.mapType = mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options, null);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map (the map's own list). */
    public List<Marker> getMapScreenMarkers() {
        // Gives every added marker, including off-screen ones, unlike AMap, which returns only the
        // markers in the visible area.
        return markers;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /** The lines on the map (the map's own list). */
    public List<Polyline> getPolylines() {
        return polylines;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** The zoom level at which both points fit in the map view (Web Mercator, 256 px tiles). */
    public float getZoomToSpanLevel(LatLng a, LatLng b) {
        double dx = Math.abs(a.longitude - b.longitude) / 360.0;
        double dy = Math.abs(mercatorY(a.latitude) - mercatorY(b.latitude));
        double zoom = 20;
        if (dx > 0) {
            zoom = Math.min(zoom, log2(viewWidth() / (256.0 * dx)));
        }
        if (dy > 0) {
            zoom = Math.min(zoom, log2(viewHeight() / (256.0 * dy)));
        }
        return (float) Math.max(3, zoom);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        restartLocation();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        restartLocation();
    }

    /** A tap on the map view: the topmost clickable marker under it, else the map point. */
    void tap(float x, float y) {
        Marker marker = markerAt(x, y, false);
        if (marker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** The draggable marker a long press at x, y picks up and starts dragging, or null. */
    Marker startDrag(float x, float y) {
        Marker marker = markerAt(x, y, true);
        if (marker != null && markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
        return marker;
    }

    void drag(Marker marker, float x, float y) {
        marker.setPosition(fromScreen(x, y));
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(marker);
        }
    }

    void endDrag(Marker marker) {
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    private Marker markerAt(float x, float y, boolean draggable) {
        float radius = HIT_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null || (draggable ? !marker.isDraggable() : !marker.isClickable())) {
                continue;
            }
            PointF point = toScreen(marker.getPosition());
            if (Math.hypot(point.x - x, point.y - y) <= radius) {
                return marker;
            }
        }
        return null;
    }

    /** Web Mercator with the camera target at the view's centre. */
    private PointF toScreen(LatLng latLng) {
        double world = 256 * Math.pow(2, camera.zoom);
        double x = ((latLng.longitude - camera.target.longitude) / 360.0) * world;
        double y = (mercatorY(latLng.latitude) - mercatorY(camera.target.latitude)) * world;
        return new PointF((float) (viewWidth() / 2.0 + x), (float) (viewHeight() / 2.0 + y));
    }

    private LatLng fromScreen(float x, float y) {
        double world = 256 * Math.pow(2, camera.zoom);
        double lng = camera.target.longitude + (x - viewWidth() / 2.0) / world * 360.0;
        double my = mercatorY(camera.target.latitude) + (y - viewHeight() / 2.0) / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, lng);
    }

    private int viewWidth() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int viewHeight() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    void setPaused(boolean paused) {
        this.paused = paused;
        restartLocation();
    }

    private void restartLocation() {
        handler.removeCallbacks(locate);
        if (myLocationEnabled && !paused) {
            handler.postDelayed(locate, FIX_DELAY_MILLIS);
        }
    }

    /**
     * One fix from the setting, or an error fix at 0,0 without the location permission. Types 1..4
     * centre the map on a good fix; types above 1 keep locating every interval.
     */
    private void reportLocation() {
        Context context = view.getContext();
        AMapLocation location = new AMapLocation("gps");
        location.setTime(System.currentTimeMillis());
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LatLng position = parseLocation(System.getProperty(LOCATION_SETTING, DEFAULT_LOCATION));
            location.setLatitude(position.latitude);
            location.setLongitude(position.longitude);
        } else {
            location.setErrorCode(ERROR_NO_PERMISSION);
        }
        int type = myLocationStyle.getMyLocationType();
        // Types 3 and 4 only centre the map here, with no rotation by heading as AMap does for
        // them.
        if (location.getErrorCode() == 0 && type >= 1 && type <= 4) {
            moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        if (type > 1 && myLocationStyle.getInterval() > 0) {
            handler.postDelayed(locate, Math.max(FIX_DELAY_MILLIS, myLocationStyle.getInterval()));
        }
        if (myLocationListener != null) {
            myLocationListener.onMyLocationChange(location);
        }
    }

    private static LatLng parseLocation(String setting) {
        String[] parts = setting.split(",");
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
