/*
 * Tests the turn-by-turn navigation screen, with Robolectric's paused main looper as the clock
 * that moves. A route is calculated on the shared AMapNavi, and the screen is opened either
 * directly by openNavi or through a real MainViewModel's startNavi. drive advances the looper a
 * second at a time, while syncStart rewrites the activity's private startMillis so that the
 * wall-clock time since opening matches the looper time. Back presses go through pressBack.
 * Results are read from preferences, the screen's hint views and, through the stub server, the
 * recorded drive count. AMapNavi and AppState are static, so setUp and tearDown reset them around
 * every test.
 */
package love.meaningful.chejinjing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.state.AppState;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.AppRunner;
import love.meaningful.chejinjing.bean.RouteNaviBean;
import love.meaningful.chejinjing.bean.RspCamera;
import love.meaningful.chejinjing.bean.RspDriveTimes;
import love.meaningful.chejinjing.bean.ServerConfig;
import love.meaningful.chejinjing.bean.User;
import love.meaningful.chejinjing.db.entity.RouteBean;
import love.meaningful.chejinjing.viewmodel.BaseMapViewModel;
import love.meaningful.chejinjing.viewmodel.MainViewModel;
import love.meaningful.impl.mvvm.BaseAppViewModel;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.PreferenceUtil;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RouteNaviActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * SystemClock.uptimeMillis taken just after the screen is set up; syncStart measures elapsed
     * time from it.
     */
    private long openedUptime;
    /**
     * A plain activity hosting MainViewModel; it stays null unless openThroughMainViewModel ran.
     */
    private ActivityController<FragmentActivity> main;

    @Before
    public void setUp() {
        // Drops the process-wide AMapNavi an earlier test may have left, so the next getInstance
        // starts without its route.
        AMapNavi.destroy();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Static state: tests that need a user or server config set one themselves.
        AppState.currentUser = null;
        AppState.serverConfig = null;
    }

    @After
    public void tearDown() {
        // the map's view model observes the process-wide event bus while its activity lives
        if (main != null) {
            // Only openThroughMainViewModel assigns main, hence the null check.
            main.destroy();
        }
        AMapNavi.destroy();
        StubServer.stop();
    }

    private static void idleFor(long millis) {
        // Runs the tasks due within the period and moves the looper's SystemClock on by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sets the screen's start time as far back on the wall clock (System.currentTimeMillis, which
     * the activity reads and the looper does not move) as the main looper's clock has run since it opened.
     */
    private void syncStart(RouteNaviActivity activity) throws Exception {
        Field startMillis = RouteNaviActivity.class.getDeclaredField("startMillis");
        startMillis.setAccessible(true);
        // For example, if the looper has run 90 000 ms since opening, startMillis becomes now
        // minus 90 000, so the activity sees 90 s elapsed.
        startMillis.setLong(activity, System.currentTimeMillis() - (SystemClock.uptimeMillis() - openedUptime));
    }

    /** Lets the main looper's clock run a second at a time, the screen's start time following it. */
    private void drive(RouteNaviActivity activity, long millis) throws Exception {
        // For 2500 ms it idles 1000, 1000, then 500; syncing before each step means tasks run
        // during a step see the elapsed time up to its start, and the final sync covers the last
        // step.
        for (long left = millis; left > 0; left -= 1000) {
            syncStart(activity);
            idleFor(Math.min(left, 1000));
        }
        syncStart(activity);
    }

    /**
     * A back press. Robolectric's Activity.onBackPressed only marks the activity finished, where the
     * platform's goes on to the activity's finish(), so that call is made here.
     */
    private void pressBack(RouteNaviActivity activity) throws Exception {
        // Brings startMillis up to date at the moment of the press.
        syncStart(activity);
        activity.onBackPressed();
        // isFinishing is true only when the press chose to leave.
        if (activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Runs the main looper until the server's answer (on an OkHttp thread) has come back. */
    private static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s; each round idles the main looper so the callback
        // can run, and null is returned if no answer came.
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }

    /** Calculates start -> way point -> end on the shared AMapNavi, then opens the screen as MainViewModel.startNavi does. */
    private ActivityController<RouteNaviActivity> openNavi(NaviLatLng start, NaviLatLng way, NaviLatLng end) throws Exception {
        AMapNavi navi = AMapNavi.getInstance(app);
        // Arguments are starts, ends, way points, then strategy 0.
        navi.calculateDriveRoute(Collections.singletonList(start), Collections.singletonList(end), Collections.singletonList(way), 0);
        // Idling lets the calculation's callback run before the path is read.
        shadowOf(Looper.getMainLooper()).idle();
        AMapNaviPath path = navi.getNaviPath();
        Intent intent = new Intent(app, RouteNaviActivity.class);
        intent.putExtra("gps", true);
        intent.putExtra("key_boolean", false);
        RouteNaviBean routeNaviBean = new RouteNaviBean();
        routeNaviBean.setWayCount(1);
        // Metres / 1000 and seconds / 60 by integer division, so, for example, 14 200 m gives 14
        // km and 1 290 s gives 21 minutes.
        routeNaviBean.setNaviLength(path.getAllLength() / 1000);
        routeNaviBean.setNaviTime(path.getAllTime() / 60);
        intent.putExtra("key_object", routeNaviBean);
        ActivityController<RouteNaviActivity> controller = Robolectric.buildActivity(RouteNaviActivity.class, intent).setup();
        // Taken after setup, so elapsed time counts from the screen being up.
        openedUptime = SystemClock.uptimeMillis();
        // Navigation starts only once the screen exists.
        navi.startNavi(1);
        return controller;
    }

    /** Plans start -> end in a MainViewModel on a plain activity (as the planner test does) and opens the screen by its startNavi. */
    private RouteNaviActivity openThroughMainViewModel(NaviLatLng start, NaviLatLng end) throws Exception {
        // The static camera response is set before the model is made.
        BaseMapViewModel.rspCamera = new RspCamera();
        main = Robolectric.buildActivity(FragmentActivity.class).create();
        MainViewModel model = new MainViewModel();
        // attach is not public, so reflection is used to bind the model to the host activity.
        Method attach = BaseAppViewModel.class.getDeclaredMethod("attach", FragmentActivity.class);
        attach.setAccessible(true);
        attach.invoke(model, main.get());
        model.initMap(new MapView(main.get()).getMap());
        model.onCreate();
        main.start().resume();
        model.routeMode.set(0);
        model.startLatLng = start;
        model.endLatLng = end;
        // Planning is finished by idling the looper before startNavi reads the result.
        model.planRoute(0L, true);
        shadowOf(Looper.getMainLooper()).idle();
        model.isAdsAllowed = false;
        model.collected.set(true);
        model.currentRoute = new RouteBean();
        model.startNavi();
        // Under Robolectric, startNavi only records the intent; the test builds RouteNaviActivity
        // from it itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteNaviActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing the map before the navigation screen opens, and stopping it after, follows the
        // order in which one activity covers another.
        main.pause();
        RouteNaviActivity activity = Robolectric.buildActivity(RouteNaviActivity.class, intent).setup().get();
        openedUptime = SystemClock.uptimeMillis();
        main.stop();
        return activity;
    }

    private static int driveTimesOnServer(User user) throws InterruptedException {
        ArrayMap<String, Object> args = new ArrayMap<>();
        // The args carry both user ids and onlyQuery; the count is read from the answer.
        args.put("userAutoId", user.getId());
        args.put("userId", user.getUserId());
        args.put("onlyQuery", true);
        final AtomicReference<RspDriveTimes> answer = new AtomicReference<>();
        EasyHttp.doPostDES("chejinjing/drive_times_insert.php", args, new GenericsCallback<RspDriveTimes>() {
            @Override
            public void onResponse(BaseResponse<RspDriveTimes> response) {
                answer.set(response.getData());
            }
        });
        // If no answer arrives within await's 5 s, this throws NullPointerException.
        return await(answer).getDriveTimes();
    }

    @Test
    public void drivesTheCalculatedRouteToArrivalAndRecordsTheDrive() throws Exception {
        // Only this test needs the server, to register a user and record drives.
        AppRunner.startServer();
        final AtomicReference<User> registered = new AtomicReference<>();
        EasyHttp.doPostDES("chejinjing/user_insert.php", new User(), new GenericsCallback<User>() {
            @Override
            public void onResponse(BaseResponse<User> response) {
                registered.set(response.getData());
            }
        });
        // Blocks, while idling the looper, until the registration answer arrives.
        User user = await(registered);
        assertNotNull(user);
        AppState.currentUser = user;
        AppState.serverConfig = new ServerConfig();
        AppState.serverConfig.setAdsNaviSuc(1);

        // About 14 km at 40 km/h: arrival after some 21 minutes.
        RouteNaviActivity activity = openThroughMainViewModel(new NaviLatLng(39.90, 116.30), new NaviLatLng(40.00, 116.40));
        assertNotNull(activity.findViewById(R.id.navi_view));
        TextView hint = activity.findViewById(R.id.tvHint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("由高德为您提供导航服务\n行，用高德", hint.getText().toString());
        // The opening hint is gone 3600 ms after the screen opened.
        idleFor(3600);
        assertEquals(View.GONE, hint.getVisibility());

        // Voice off and on again, each tap showing the state icon for 1.5 s.
        View voiceState = activity.findViewById(R.id.ivStateVoice);
        activity.findViewById(R.id.ivVoice).performClick();
        assertEquals(View.VISIBLE, voiceState.getVisibility());
        idleFor(1500);
        assertEquals(View.GONE, voiceState.getVisibility());
        // vHolderVoice turns the voice back on.
        activity.findViewById(R.id.vHolderVoice).performClick();

        // Before arrival one back press only warns.
        pressBack(activity);
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出导航", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());

        // 294 900 ms plus the 3 600 and 1 500 already idled gives exactly 300 000 ms, five minutes
        // from opening, which stores times_navi_five_minutes 1 and records one drive.
        drive(activity, 300_000 - 5100);
        assertEquals(1, PreferenceUtil.getInt("times_navi_five_minutes"));
        int driveTimes = 0;
        // Polled up to 20 times, because the drive is recorded through a server call that may come
        // back later.
        for (int i = 0; i < 20 && driveTimes == 0; i++) {
            driveTimes = driveTimesOnServer(AppState.currentUser);
        }
        assertEquals(1, driveTimes);

        // Seeded with 123 so that a reset to 0 shows arrival cleared it.
        PreferenceUtil.setLong("last_route_navi_millis", 123L);
        // Twenty more minutes, about 25 in all, is past the roughly 21-minute arrival.
        drive(activity, 20 * 60_000);
        assertEquals(0, PreferenceUtil.getLong("last_route_navi_millis"));
        // Arrival alone does not close the screen.
        assertFalse(activity.isFinishing());

        // After arrival one press leaves, with the "navi success" event for a drive over 15 minutes.
        pressBack(activity);
        assertTrue(activity.isFinishing());
        // Back on the map screen, MainViewModel opens the video ad 200 ms later.
        main.restart().resume();
        idleFor(200);
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(DrawNativeExpressVideoActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(1, ad.getIntExtra("key_type", 0));
        assertEquals(1, PreferenceUtil.getInt("navi_suc_times"));
    }

    @Test
    public void leavingBeforeArrivalCountsOnlyAStayOverThreeMinutes() throws Exception {
        NaviLatLng start = new NaviLatLng(39.90, 116.30);
        NaviLatLng way = new NaviLatLng(39.95, 116.30);
        NaviLatLng end = new NaviLatLng(39.95, 116.40);
        ActivityController<RouteNaviActivity> controller = openNavi(start, way, end);
        RouteNaviActivity activity = controller.get();
        // 3 min 58 s, then 500 ms between the two presses, 238 500 ms in all: nothing is counted;
        // the second run lasts 240 500 ms and is counted.
        drive(activity, 3 * 60_000 + 58_000);
        pressBack(activity);
        drive(activity, 500);
        pressBack(activity);
        assertTrue(activity.isFinishing());
        assertEquals(0, PreferenceUtil.getInt("navi_suc_times"));
        assertEquals(0, PreferenceUtil.getLong("last_route_navi_millis"));
        // The first screen is destroyed before the second opens on the same shared AMapNavi.
        controller.pause().stop().destroy();

        activity = openNavi(start, way, end).get();
        drive(activity, 4 * 60_000);
        pressBack(activity);
        drive(activity, 500);
        pressBack(activity);
        assertTrue(activity.isFinishing());
        assertEquals(1, PreferenceUtil.getInt("navi_suc_times"));
        // last_route_navi_millis holds a wall-clock time from within the last second.
        assertTrue(System.currentTimeMillis() - PreferenceUtil.getLong("last_route_navi_millis") < 1000);
    }

    @Test
    public void withNoUserLoadedArrivalStillEndsTheNavigation() throws Exception {
        // setUp cleared currentUser, so this run has no user loaded.
        AppState.serverConfig = new ServerConfig();
        AppState.serverConfig.setAdsNaviSuc(1);
        // About 1 km: arrival after some 1.5 minutes.
        RouteNaviActivity activity = openNavi(new NaviLatLng(39.90, 116.30), new NaviLatLng(39.905, 116.30), new NaviLatLng(39.905, 116.305)).get();
        // Three minutes is past the roughly 1.5-minute arrival, so a single press leaves.
        drive(activity, 3 * 60_000);
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }
}
