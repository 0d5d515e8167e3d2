/*
 * Drives MainActivity's route features under Robolectric: automatic planning around cameras,
 * hand-placed way points, re-planning from the device location, and collecting a route. Cameras
 * are injected by replacing the static rspCamera list. Map taps are synthesized by projecting
 * latitude and longitude onto the map view with Web Mercator math around the current camera
 * target. Results are read from MainViewModel, its observable route tip and, for collecting, the
 * Room-backed route table polled from the test thread.
 */
package love.meaningful.chejinjing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.databinding.Observable;
import androidx.fragment.app.DialogFragment;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.model.NaviLatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.base.navi.ui.dialog.CameraGuideDialog;
import app.core.feature.ui.dialog.CameraWarnDialog;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.AppRunner;
import love.meaningful.chejinjing.MapScreen;
import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.bean.RspCamera;
import love.meaningful.chejinjing.db.AppDatabase;
import love.meaningful.chejinjing.db.dao.RouteDao;
import love.meaningful.chejinjing.db.entity.RouteBean;
import love.meaningful.chejinjing.viewmodel.BaseMapViewModel;
import love.meaningful.chejinjing.viewmodel.MainViewModel;
import server.StubServer;

/** The map screen's route jobs: auto planning, hand-placed way points, re-planning from my location, collecting the route. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRouteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    private MapScreen map;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MainViewModel model;

    @Before
    public void openMap() throws Exception {
        AppRunner.startServer();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        map = new MapScreen(runner);
        controller = map.controller;
        main = map.main;
        model = map.model;
    }

    @After
    public void closeMap() {
        controller.pause().stop().destroy();
        StubServer.stop();
        // The static camera list is replaced so that cameras from one test don't change planning
        // in the next.
        BaseMapViewModel.rspCamera = new RspCamera();
    }

    /** The cameras the splash would have loaded: one at each given point. */
    private static void cameras(double... latLngs) {
        RspCamera rsp = new RspCamera();
        for (int i = 0; i < latLngs.length; i += 2) {
            rsp.getData().add(new LocationCamera(latLngs[i], latLngs[i + 1], 1, "camera", "", "c" + i));
        }
        BaseMapViewModel.rspCamera = rsp;
    }

    /** Where the map view shows a point (Web Mercator around the camera target). */
    private float[] onScreen(double lat, double lng) {
        CameraPosition camera = main.aMap.getCameraPosition();
        double world = 256 * Math.pow(2, camera.zoom);
        View map = main.mapView;
        float x = (float) (map.getWidth() / 2.0 + (lng - camera.target.longitude) / 360.0 * world);
        float y = (float) (map.getHeight() / 2.0 + (mercatorY(lat) - mercatorY(camera.target.latitude)) * world);
        return new float[]{x, y};
    }

    /**
     * Normalized Mercator y, which grows southward: latitude 0 gives sin 0 and log 1 = 0, so y =
     * 0.5.
     */
    private static double mercatorY(double lat) {
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** A finger on the map: down at the first point, held, moved to the last, up. */
    private void touch(double... latLngs) throws Exception {
        float[] from = onScreen(latLngs[0], latLngs[1]);
        float[] to = onScreen(latLngs[latLngs.length - 2], latLngs[latLngs.length - 1]);
        long down = SystemClock.uptimeMillis();
        main.mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        if (latLngs.length > 2) {
            main.mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        }
        main.mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, to[0], to[1], 0));
        runner.run(1000);
    }

    @Test
    public void handModeWayPoints() throws Exception {
        String camera = app.getString(R.string.hint_text_way_camera);
        cameras(39.898877, 116.374354);
        map.pick(R.id.etEditStart, "北京站");
        map.pick(R.id.etEditEnd, "北京西站");
        main.findViewById(R.id.tvModeAutoHand).performClick();
        runner.run(1000);
        assertEquals(camera, model.routeTip.get());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("CameraWarnDialog") instanceof CameraWarnDialog);
        // the hint, tapped, opens the camera guide
        main.findViewById(R.id.tvHint).performClick();
        runner.run(200);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("CameraGuideDialog") instanceof CameraGuideDialog);

        // a way point north of the camera, confirmed
        touch(39.92, 116.3743);
        main.findViewById(R.id.tvActionWayPoi).performClick();
        runner.run(1000);
        assertEquals(1, model.currentPath.get().getWayPoint().size());
        assertEquals(app.getString(R.string.hint_text_no_camera), model.routeTip.get());

        // tapped, then held and dragged onto the camera
        touch(39.92, 116.3743);
        touch(39.92, 116.3743, 39.898877, 116.374354);
        assertEquals(39.898877, model.currentPath.get().getWayPoint().get(0).getLatitude(), 1e-6);
        assertEquals(camera, model.routeTip.get());

        // tapped and deleted
        touch(39.898877, 116.374354);
        main.findViewById(R.id.tvActionWayPoi).performClick();
        runner.run(1000);
        assertEquals(0, model.currentPath.get().getWayPoint().size());
    }

    /** Taps the map at a point and confirms it as a way point, after the way point chosen in the popup if any. */
    private void addWayPoint(double lat, double lng, int popupRow) throws Exception {
        touch(lat, lng);
        if (popupRow >= 0) {
            main.findViewById(R.id.tvPickWayAddIndex).performClick();
            ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, popupRow, popupRow);
        }
        main.findViewById(R.id.tvActionWayPoi).performClick();
        runner.run(1000);
    }

    @Test
    public void wayPointInsertIndex() throws Exception {
        // No cameras, so only the hand-placed points shape the route.
        cameras();
        map.pick(R.id.etEditStart, "北京站");
        map.pick(R.id.etEditEnd, "北京西站");
        main.findViewById(R.id.tvModeAutoHand).performClick();
        runner.run(1000);
        NaviLatLng w = new NaviLatLng(39.92, 116.3743);
        NaviLatLng p = new NaviLatLng(39.912, 116.40);
        NaviLatLng q = new NaviLatLng(39.91, 116.34);

        addWayPoint(w.getLatitude(), w.getLongitude(), -1);
        // between the start and w: it goes before w
        addWayPoint(p.getLatitude(), p.getLongitude(), -1);
        // between w and the end, but placed after way point 1 (p) in the popup
        addWayPoint(q.getLatitude(), q.getLongitude(), 1);

        // Final order after the three inserts: p placed before w, then q after row 1 (p), which
        // gives p, q, w.
        List<NaviLatLng> ways = model.currentPath.get().getWayPoint();
        assertEquals(3, ways.size());
        assertEquals(p.getLongitude(), ways.get(0).getLongitude(), 1e-6);
        assertEquals(q.getLongitude(), ways.get(1).getLongitude(), 1e-6);
        assertEquals(w.getLongitude(), ways.get(2).getLongitude(), 1e-6);
    }

    /** With two way points set by hand, re-plans from my location (Tiananmen, the stand-in's fix): the way points left. */
    private List<NaviLatLng> replanFromMyLocation(double lng1, double lng2) throws Exception {
        cameras();
        map.pick(R.id.etEditStart, "北京站");
        map.pick(R.id.etEditEnd, "北京西站");
        main.findViewById(R.id.tvModeAutoHand).performClick();
        runner.run(1000);
        addWayPoint(39.915, lng1, -1);
        addWayPoint(39.915, lng2, -1);

        main.findViewById(R.id.ivRefreshMyLoc).performClick();
        runner.run(2000);
        assertEquals("我的位置", model.startName.get());
        // The device location is fixed at longitude 116.397477, and after re-planning the start
        // point must sit there.
        assertEquals(116.397477, model.currentPath.get().getStartPoint().getLongitude(), 1e-6);
        return model.currentPath.get().getWayPoint();
    }

    @Test
    public void replanFromMyLocationDropsPassedWayPoints() throws Exception {
        // Tiananmen lies between the two: the first is passed
        List<NaviLatLng> ways = replanFromMyLocation(116.415, 116.36);
        assertEquals(1, ways.size());
        assertEquals(116.36, ways.get(0).getLongitude(), 1e-6);
    }

    @Test
    public void replanFromMyLocationBeforeTheWayPointsKeepsThem() throws Exception {
        // Both 116.37 and 116.345 lie west of 116.397, ahead of the new start, so neither is
        // dropped.
        List<NaviLatLng> ways = replanFromMyLocation(116.37, 116.345);
        assertEquals(2, ways.size());
    }

    /** The saved route's "collect,times" once the database thread has written the expected ones, or after 5 s. */
    private String saved(String routeId, String expected) throws Exception {
        RouteDao routes = AppDatabase.getInstance(app).routeDao();
        String found = null;
        for (int i = 0; i < 50 && !expected.equals(found); i++) {
            RouteBean route = routes.getRoute(routeId);
            found = route == null ? null : route.getCollect() + "," + route.getTimes();
            Thread.sleep(100);
        }
        return found;
    }

    @Test
    public void collectUncollectAndNavigateTheRoute() throws Exception {
        cameras();
        map.pick(R.id.etEditStart, "北京站");
        map.pick(R.id.etEditEnd, "北京西站");
        main.findViewById(R.id.ivCollect).performClick();
        runner.run(500);
        // The route id only exists once collecting has made a current route, so it is read after
        // the first click.
        String routeId = model.currentRoute.getRouteId();
        assertTrue(model.collected.get());
        assertEquals("1,0", saved(routeId, "1,0"));

        main.findViewById(R.id.ivCollect).performClick();
        runner.run(500);
        assertFalse(model.collected.get());
        assertEquals("0,0", saved(routeId, "0,0"));

        // navigating the route counts it in its record
        main.findViewById(R.id.tvGoNavi).performClick();
        runner.run(500);
        assertEquals("0,1", saved(routeId, "0,1"));
    }

    @Test
    public void autoModePlansAroundTheCamera() throws Exception {
        // half way on the line from Beijing station to Beijing West station
        cameras(39.898877, 116.374354);
        map.pick(R.id.etEditStart, "北京站");
        map.pick(R.id.etEditEnd, "北京西站");

        assertEquals("恭喜！路线规划成功", model.routeTip.get());
        assertEquals(1, model.wayPoints.size());
    }

    @Test
    public void autoModeFailsToHandMode() throws Exception {
        // at Beijing West station itself: no detour avoids it
        cameras(39.894912, 116.321592);
        // Every routeTip change is recorded, because the planning-in-progress text is replaced by
        // the result before pick returns.
        List<String> texts = new ArrayList<>();
        model.routeTip.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                texts.add(model.routeTip.get());
            }
        });
        map.pick(R.id.etEditStart, "北京站");
        map.pick(R.id.etEditEnd, "北京西站");

        assertTrue(texts.contains("《《《 路线规划中 30s 》》》"));
        assertEquals("呜呜~路线规划失败", model.routeTip.get());
        // Confirming the failure dialog with tag "tag2" switches to hand mode (routeMode 1) with
        // one route.
        DialogFragment failed = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tag2");
        failed.getDialog().findViewById(R.id.tvBtnRight).performClick();
        runner.run(1000);
        assertEquals(1, model.routeMode.get());
        assertEquals(1, model.routeCount.get());
    }
}
