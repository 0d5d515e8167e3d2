/*
 * Checks under Robolectric that a route collected on the map screen is listed in
 * SelectPointActivity and, once picked, is put back onto the map. Before each test the server is
 * started and location and phone-state permissions are granted. Only then does MapScreen open
 * MainActivity. Afterwards the activity is torn down, the server is stopped and the static camera
 * list shared through BaseMapViewModel is reset.
 */
package love.meaningful.chejinjing.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.AppRunner;
import love.meaningful.chejinjing.MapScreen;
import love.meaningful.chejinjing.bean.RspCamera;
import love.meaningful.chejinjing.viewmodel.BaseMapViewModel;
import server.StubServer;

/** The map screen's "我的路线": a collected route is listed and picked back onto the map. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMyRoutesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    private MapScreen map;

    @Before
    public void openMap() throws Exception {
        AppRunner.startServer();
        // Permissions are granted before MapScreen creates the activity, so any checks it makes at
        // start find them granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        map = new MapScreen(runner);
    }

    @After
    public void closeMap() {
        map.controller.pause().stop().destroy();
        StubServer.stop();
        // rspCamera is static and would otherwise carry cameras into the next test in the same
        // process.
        BaseMapViewModel.rspCamera = new RspCamera();
    }

    @Test
    public void collectedRouteIsPickedFromMyRoutes() throws Exception {
        map.pick(R.id.etEditStart, "北京站");
        map.pick(R.id.etEditEnd, "北京西站");
        map.main.findViewById(R.id.ivCollect).performClick();
        runner.run(500);
        // Swapping after collecting leaves the map showing a different route from the collected
        // one, so the later pick proves a real restore. The assertion confirms the swap took
        // effect.
        map.main.findViewById(R.id.ivChangeStartEnd).performClick();
        runner.run(1500);
        assertEquals("北京西站", map.model.startName.get());

        map.main.findViewById(R.id.tvGoMyRoutes).performClick();
        SelectPointActivity select = map.next(SelectPointActivity.class);
        LinearLayout routes = select.findViewById(R.id.layoutRoutes);
        // Polls up to 50 times, running the runner for 100 each time, until the route list has at
        // least one entry.
        for (int i = 0; i < 50 && routes.getChildCount() == 0; i++) {
            runner.run(100);
        }
        assertEquals("北京站 → 北京西站", ((TextView) routes.getChildAt(0)).getText().toString());
        routes.getChildAt(0).performClick();
        map.returnResult(select);

        assertEquals("北京站", map.model.startName.get());
        assertEquals("北京西站", map.model.endName.get());
        // After the pick, the route mode is expected to be 1.
        assertEquals(1, map.model.routeMode.get());
    }
}
