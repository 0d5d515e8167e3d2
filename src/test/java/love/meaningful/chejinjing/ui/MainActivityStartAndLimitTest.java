/*
 * Checks what the map screen loads at start and how its info bar states the tail-number
 * restriction. Each test starts the stub server with limit numbers "2和7" and grants permissions,
 * may then seed preferences or server data, and calls openMap. openMap builds a MapScreen and
 * keeps its controller, activity and view model. The info bar is read from tvHint3. The tests vary
 * the server's limit numbers and the stored car number to reach the plain, free-day, warning and
 * non-warning texts. Teardown destroys the activity, stops the server and clears the location
 * system property.
 */
package love.meaningful.chejinjing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.core.widget.dialog.PrivacyDialog;
import app.state.AppState;
import common.app.main.ui.CarNumberDialog;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.AppRunner;
import love.meaningful.chejinjing.MapScreen;
import love.meaningful.chejinjing.viewmodel.MainViewModel;
import love.meaningful.impl.utils.PreferenceUtil;
import server.StubServer;

/** The map screen's start (user, config, counts) and the Beijing tail-number rule in its info bar. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartAndLimitTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    private MapScreen map;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MainViewModel model;

    @Before
    public void startServer() throws Exception {
        AppRunner.startServer();
        // The default for every test; tests that need other numbers set them before openMap, so
        // the screen reads them at start.
        StubServer.setLimitNumbers("2和7");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void closeMap() {
        // controller is only assigned in openMap; every test here calls it, so this is set by the
        // time teardown runs.
        controller.pause().stop().destroy();
        StubServer.stop();
        // A system property lives for the whole process, so clearing it keeps later tests from
        // starting at 39.95,116.30.
        System.clearProperty(AMap.LOCATION_SETTING);
    }

    /**
     * Anything the start reads, such as preferences, the stored user or server data, has to be
     * seeded before this is called.
     */
    private void openMap() throws Exception {
        map = new MapScreen(runner);
        controller = map.controller;
        main = map.main;
        model = map.model;
    }

    private String infoBar() {
        return ((TextView) main.findViewById(R.id.tvHint3)).getText().toString();
    }

    @Test
    public void startLoadsUserConfigAndCounts() throws Exception {
        // The map's first camera target follows this property, as the latitude check below shows.
        System.setProperty(AMap.LOCATION_SETTING, "39.95,116.30");
        JSONObject user = StubServer.addUser();
        // The stored auto-increment id and user id are what the start loads the user by.
        PreferenceUtil.setString("uid_auto_increment", user.getString("id"));
        PreferenceUtil.setString("user_id", user.getString("userId"));
        // One review message for this user makes the message badge read "1".
        StubServer.addCameraReviewMsg(user.getString("userId"), "审核通过");
        openMap();

        assertEquals(39.95, model.aMap.getCameraPosition().target.latitude, 1e-6);
        // The zoom is compared with no tolerance: it must be exactly 13.4.
        assertEquals(13.4f, model.aMap.getCameraPosition().zoom, 0f);
        assertEquals(user.getString("userId"), AppState.currentUser.getUserId());
        assertEquals(2, AppState.currentUser.getLoginTimes());
        // The start stores the VIP level -2 in preferences and takes 3 free drives from the server
        // config; this user has driven 0 times.
        assertEquals(-2, PreferenceUtil.getInt("vip_source_level"));
        assertEquals(3, AppState.serverConfig.getFreeDriveTimes());
        assertEquals(0, model.driveTimes.getDriveTimes());
        assertEquals("1", ((TextView) main.findViewById(R.id.tvMsgNumber)).getText().toString());
    }

    @Test
    public void limitRuleShownAndCarNumberSet() throws Exception {
        openMap();
        // With no car number stored there is no "警告！" prefix.
        assertEquals("五环今日尾号限行 2和7    详情", infoBar());

        main.findViewById(R.id.tvHint3).performClick();
        // Tapping the bar opens a PrivacyDialog whose message marks today's numbers with "(今)".
        PrivacyDialog rule = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(rule.messageText.getText().toString().contains("2和7 (今)"));
        // The left button leads on to the car-number dialog.
        rule.leftButton.performClick();
        CarNumberDialog carNumber = (CarNumberDialog) ShadowDialog.getLatestDialog();
        carNumber.inputText.setText("7");
        // Confirming stores "7" under last_car_numbers and closes the dialog.
        carNumber.findViewById(R.id.tvBtnRight).performClick();

        assertEquals("7", PreferenceUtil.getString("last_car_numbers"));
        assertFalse(carNumber.isShowing());
    }

    // Rules of the info bar's text, as the login shows it

    @Test
    public void limitRuleFreeDay() throws Exception {
        StubServer.setLimitNumbers("不限行");
        openMap();
        // With "不限行" the bar reads "尾号 不限行" rather than "尾号限行 ..." with the numbers.
        assertEquals("五环今日尾号 不限行    详情", infoBar());
    }

    @Test
    public void limitRuleHitsStoredNumber() throws Exception {
        PreferenceUtil.setString("last_car_numbers", "7");
        openMap();
        // The stored 7 is one of 2 and 7, so the text gains the "警告！" prefix.
        assertEquals("警告！五环今日尾号限行 2和7    详情", infoBar());
    }

    @Test
    public void limitRuleMissesStoredNumber() throws Exception {
        PreferenceUtil.setString("last_car_numbers", "5");
        openMap();
        // The stored 5 is neither 2 nor 7, so there is no warning.
        assertEquals("五环今日尾号限行 2和7    详情", infoBar());
    }

    @Test
    public void limitRuleTakesLetterAsZero() throws Exception {
        StubServer.setLimitNumbers("5和0");
        PreferenceUtil.setString("last_car_numbers", "A");
        openMap();
        // A stored letter counts as 0, which "5和0" contains, so the warning shows.
        assertEquals("警告！五环今日尾号限行 5和0    详情", infoBar());
    }
}
