/*
 * One test builds a FragmentActivity with Robolectric, attaches a MainViewModel to it through the
 * private attach method, runs onCreate and brings the activity to resumed before planning. One
 * camera sits on the direct line from 39.90 to 40.00 along 116.40. In auto mode 0, planRoute is
 * expected to end with one waypoint added for the detour, camera state 2 and the success tip.
 */
package love.meaningful.chejinjing.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.bean.RspCamera;
import love.meaningful.impl.mvvm.BaseAppViewModel;

/**
 * Auto mode as MainViewModel runs it: the planner's first route passes a camera, the camera check
 * sends it back, and the planner's detour gives a route that passes none.
 */
@RunWith(RobolectricTestRunner.class)
public class MainViewModelPlannerTest {

    @Test
    public void detourClearsTheCamera() throws Exception {
        AMapNavi.destroy();
        RspCamera cameras = new RspCamera();
        cameras.getData().add(new LocationCamera(39.95, 116.40, 1, "camera", "", "c1"));
        BaseMapViewModel.rspCamera = cameras;
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        MainViewModel model = new MainViewModel();
        // what BaseAppMVVMActivity does for its view model
        Method attach = BaseAppViewModel.class.getDeclaredMethod("attach", FragmentActivity.class);
        attach.setAccessible(true);
        attach.invoke(model, controller.get());
        model.initMap(new MapView(controller.get()).getMap());
        model.onCreate();
        controller.start().resume();

        model.routeMode.set(0);
        model.startLatLng = new NaviLatLng(39.90, 116.40);
        model.endLatLng = new NaviLatLng(40.00, 116.40);
        model.planRoute(0L, true);
        // Runs the posted route results, including the detour's second calculation, before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, model.wayPoints.size());
        assertEquals(2, model.cameraState.get());
        assertEquals("恭喜！路线规划成功", model.routeTip.get());
    }
}
