package love.meaningful.chejinjing.viewmodel;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.main.manager.RouteOverlayManager;
import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.bean.RspCamera;
import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.utils.PreferenceUtil;

/**
 * Base of the map screen's view model: the camera data loaded at start, the camera display
 * switches, the camera markers on the map and the map style.
 */
public class BaseMapViewModel extends BaseAppViewModel {
    /**
     * Every camera, filled by the splash screen from the bundled data, cameras.json and the
     * server's deltas.
     */
    public static RspCamera rspCamera = new RspCamera();
    /**
     * Contents of the cameras added in the last 7 days.
     */
    public static final Set<String> latestCameraIds = new HashSet<>();
    /**
     * Display switches: cameras outside the 6th ring, peak-hour cameras, peak-hour cameras only.
     */
    public static boolean waiCameraEnabled = true;
    public static boolean peakCameraEnabled = true;
    public static boolean onlyPeakCameraEnabled = false;
    /**
     * True on a weekday between 7 and 9 or 17 and 20 o'clock, updated whenever the cameras are drawn.
     */
    public static boolean isPeakHour;
    public static int mapStyleDay = AMap.MAP_TYPE_NORMAL;
    public static int mapStyleNight = AMap.MAP_TYPE_NIGHT;
    /**
     * 0 draws the day style, 1 the night style.
     */
    public static int mapStyle = 0;
    /**
     * The camera markers now on the map; each carries its LocationCamera as its object.
     */
    public static final List<Marker> cameraMarkers = new ArrayList<>();

    /**
     * Applies the map style, then draws the cameras on the map.
     */
    public void setMapStyle(AMap aMap, int dayStyle, int nightStyle, int style) {
        aMap.setMapType(style == 1 ? nightStyle : dayStyle);
        RouteOverlayManager.instance.aMap = aMap;
        showCameras(aMap);
    }

    /**
     * Draws one marker per camera. With the 6th-ring switch off, the cameras that the server's
     * config marks as outside the 6th ring (tag or type) are left out.
     */
    public static void showCameras(AMap aMap) {
        for (Marker marker : cameraMarkers) {
            marker.remove();
        }
        cameraMarkers.clear();
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int day = now.get(Calendar.DAY_OF_WEEK);
        isPeakHour = day != Calendar.SATURDAY && day != Calendar.SUNDAY
                && ((hour >= 7 && hour < 9) || (hour >= 17 && hour < 20));
        if (rspCamera == null || rspCamera.getData() == null) {
            return;
        }
        String tagWai = PreferenceUtil.getString("config_tag_wai");
        int typeWai = PreferenceUtil.getInt("config_type_wai", -1);
        for (LocationCamera camera : rspCamera.getData()) {
            boolean wai = (tagWai != null && !tagWai.isEmpty() && tagWai.equals(camera.getTag()))
                    || camera.getType() == typeWai;
            if (wai && !waiCameraEnabled) {
                continue;
            }
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(camera.getLat(), camera.getLng()))
                    .title(camera.getName())
                    .snippet(camera.getText()));
            marker.setObject(camera);
            cameraMarkers.add(marker);
        }
    }
}
