/*
 * setUp puts a single camera at 39.95, 116.40 into the shared rspCamera list, resets AMapNavi and
 * wires a fresh MainViewModel to a map and to the navigator as its listener. planTo then sets the
 * start and end points, asks for a route and idles the main looper so the posted route result
 * reaches the model. Both tests start at 39.90, 116.40 and differ only in the end point, then
 * check cameraState and routeTip.
 */
package love.meaningful.chejinjing.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.bean.RspCamera;

/**
 * The camera check of a hand-planned route, as MainViewModel runs it: the route AMapNavi calculates
 * is drawn and checked against the cameras, and the result reaches the screen's hint.
 */
@RunWith(RobolectricTestRunner.class)
public class MainViewModelCameraTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MainViewModel model;

    @Before
    public void setUp() throws Exception {
        RspCamera cameras = new RspCamera();
        cameras.getData().add(new LocationCamera(39.95, 116.40, 1, "camera", "", "c1"));
        BaseMapViewModel.rspCamera = cameras;
        AMapNavi.destroy();
        model = new MainViewModel();
        model.initMap(new MapView(context).getMap());
        model.naviInstance = AMapNavi.getInstance(context);
        model.naviInstance.addAMapNaviListener(model);
        // Mode 1 is the hand-planned route mode these tests check.
        model.routeMode.set(1);
    }

    private void planTo(NaviLatLng end) {
        model.startLatLng = new NaviLatLng(39.90, 116.40);
        model.endLatLng = end;
        model.startPoints.add(model.startLatLng);
        model.endPoints.add(end);
        model.calculateRoute();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void routeThroughCameraShowsTheCameraHint() {
        // Due north along longitude 116.40, the route passes the camera at 39.95, giving state -1
        // and the camera hint.
        planTo(new NaviLatLng(40.00, 116.40));

        assertEquals(-1, model.cameraState.get());
        assertEquals(context.getString(R.string.hint_text_way_camera), model.routeTip.get());
    }

    @Test
    public void routeBesideCameraShowsTheNoCameraHint() {
        // The end lies 0.01° east of the camera's longitude, giving state 1 and the no-camera
        // hint.
        planTo(new NaviLatLng(40.00, 116.41));

        assertEquals(1, model.cameraState.get());
        assertEquals(context.getString(R.string.hint_text_no_camera), model.routeTip.get());
    }
}
