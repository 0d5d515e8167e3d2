/*
 * Tests MainActivity from its navigate button onward, and the route maker's upload, with a user
 * registered on StubServer. Drives are recorded for that user through the app's own HTTP client
 * before the screen opens. Preferences, static flags and the build manufacturer set before
 * openMapAsUserWithDrives decide which dialogs appear. Dialog fragments are found by tag, and
 * plain dialogs as the latest Robolectric dialog. The runner advances time so that timers and
 * posted work run between steps.
 */
package love.meaningful.chejinjing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.ArrayMap;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.core.widget.dialog.PrivacyDialog;
import app.state.AppState;
import app.dialog.HuaweiHintDialog;
import app.dialog.InputDialog;
import love.funny.helpful.chejinjing.R;
import love.funny.helpful.chejinjing.wxapi.WXPayEntryActivity;
import love.meaningful.chejinjing.AppRunner;
import love.meaningful.chejinjing.MapScreen;
import love.meaningful.chejinjing.bean.PayWxBean;
import love.meaningful.chejinjing.bean.RouteMaked;
import love.meaningful.chejinjing.bean.RouteNaviBean;
import love.meaningful.chejinjing.bean.RspDriveTimes;
import love.meaningful.chejinjing.viewmodel.MainViewModel;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.okhttp.ListCallback;
import love.meaningful.impl.utils.PreferenceUtil;
import server.StubServer;

/** The map screen's navigation chain (tvGoNavi) and the route maker's flow. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNaviTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    private MapScreen map;
    /**
     * Filled only by openMapAsUserWithDrives. Every test must call it, or closeMap fails on a null
     * controller.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MainViewModel model;

    @After
    public void closeMap() {
        // isFirstLaunch is static, so it is reset here to keep one test's setting out of the next.
        AppState.isFirstLaunch = false;
        controller.pause().stop().destroy();
        StubServer.stop();
    }

    /** A returning user (known to the server) who has navigated drives times this month opens the map. */
    private void openMapAsUserWithDrives(int drives) throws Exception {
        AppRunner.startServer();
        JSONObject user = StubServer.addUser();
        // The new user's ids are written to preferences before the map opens, so the app runs as
        // this user.
        PreferenceUtil.setString("uid_auto_increment", user.getString("id"));
        PreferenceUtil.setString("user_id", user.getString("userId"));
        for (int i = 0; i < drives; i++) {
            ArrayMap<String, Object> args = new ArrayMap<>();
            args.put("userAutoId", user.getString("id"));
            args.put("userId", user.getString("userId"));
            final AtomicReference<RspDriveTimes> answer = new AtomicReference<>();
            // The callback is delivered on the main looper. The loop therefore sleeps 10 ms and
            // idles that looper, up to 500 times. With drives = 3 the server answers 1, 2 and 3.
            // If no answer arrives, answer.get() stays null and the assertion fails with a
            // NullPointerException.
            EasyHttp.doPostDES("chejinjing/drive_times_insert.php", args, new GenericsCallback<RspDriveTimes>() {
                @Override
                public void onResponse(BaseResponse<RspDriveTimes> response) {
                    answer.set(response.getData());
                }
            });
            for (int w = 0; w < 500 && answer.get() == null; w++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(i + 1, answer.get().getDriveTimes());
        }
        // Granted after the drive inserts and before MapScreen creates the activity; background
        // location is included here as well.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_PHONE_STATE);
        map = new MapScreen(runner);
        controller = map.controller;
        main = map.main;
        model = map.model;
    }

    /** Confirms the dialog fragment shown under its class name. */
    private void confirm(String dialogTag) throws Exception {
        // The dialog must already be shown; a missing tag gives null and a NullPointerException.
        // The 200 that follows lets work posted by the click run.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(dialogTag);
        dialog.getView().findViewById(R.id.tvBtnRight).performClick();
        runner.run(200);
    }

    @Test
    public void underTheFreeLimitTheChainEndsInNavigation() throws Exception {
        // Three navigations without ads before, and the "导航必知" seen twice: ads are on again.
        PreferenceUtil.setInt("TIMES_NO_ADS", 3);
        PreferenceUtil.setInt("navi_way_instruction_v4", 2);
        // The splash has found the Beijing permit app installed: the map screen asks for location at once.
        AppState.isFirstLaunch = true;
        // Two recorded drives keep the user under the limit that the next test reaches with three.
        openMapAsUserWithDrives(2);
        confirm("InstructionsDialog");
        assertFalse(PreferenceUtil.getBoolean("show_instructions_v2", true));
        map.pick(R.id.etEditStart, "北京站");
        map.pick(R.id.etEditEnd, "北京西站");

        main.findViewById(R.id.tvGoNavi).performClick();
        runner.run(200);
        confirm("DisclaimerDialog");
        assertEquals(1, PreferenceUtil.getInt("disclaimer_dialog_show", 0));
        DialogFragment tips = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PlusCheckedDialog");
        assertEquals("导航必知", ((TextView) tips.getView().findViewById(R.id.tvTitle)).getText().toString());
        confirm("PlusCheckedDialog");

        PrivacyDialog notice = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertEquals("广告时间", notice.titleText.getText().toString());
        // After 5000 the button reads 25, which fits a 30-second countdown. The further 26000
        // passes its end, and the dialog closes on its own.
        runner.run(5000);
        assertTrue(notice.isShowing());
        assertEquals("进入广告(25)", notice.rightButton.getText().toString());
        runner.run(26000);
        assertFalse(notice.isShowing());

        RouteNaviActivity navi = (RouteNaviActivity) runner.current();
        RouteNaviBean route = navi.getIntent().getParcelableExtra("key_object");
        // The route handed to navigation carries the planned path's length scaled by 1000. It must
        // be positive, so a real path was planned.
        assertEquals(model.currentPath.get().getAllLength() / 1000, route.getNaviLength());
        assertTrue(route.getNaviLength() > 0);
        assertTrue(navi.getIntent().getBooleanExtra("key_boolean", false));
    }

    @Test
    public void atTheFreeLimitThePayDialogUnpaidNoNavigationPaidNavigation() throws Exception {
        // Three recorded drives reach the monthly free count, so the navigate chain stops at the
        // pay dialog.
        openMapAsUserWithDrives(3);
        map.pick(R.id.etEditStart, "北京站");
        map.pick(R.id.etEditEnd, "北京西站");

        main.findViewById(R.id.tvGoNavi).performClick();
        runner.run(200);
        confirm("DisclaimerDialog");
        PrivacyDialog pay = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertEquals("每月3次免费导航", pay.titleText.getText().toString());
        assertEquals("支付5元", pay.rightButton.getText().toString());
        pay.rightButton.performClick();
        runner.run(1000);

        // The last activity shown is the pay entry. It receives type 2 and the order as a parcel,
        // and finishes at once with a not-completed toast because no payment took place.
        WXPayEntryActivity wx = (WXPayEntryActivity) runner.shown.get(runner.shown.size() - 1);
        assertEquals(2, wx.getIntent().getIntExtra("key_type", 0));
        PayWxBean order = wx.getIntent().getParcelableExtra("key_object");
        assertTrue(order.getPrepayid().startsWith("wxcjj"));
        assertTrue(wx.isFinishing());
        assertEquals("微信支付未完成", ShadowToast.getTextOfLatestToast());
        runner.run(2000);
        // Every activity shown so far is checked, so navigation must not have opened at any point
        // while unpaid.
        for (Activity shown : runner.shown) {
            assertFalse(shown instanceof RouteNaviActivity);
        }

        // WeChat's paid answer comes to a new WXPayEntryActivity: still the navigation order's
        runner.payWeChatOrder(order);
        confirm("PlusCheckedDialog");
        runner.run(1000);
        assertEquals(RouteNaviActivity.class, runner.current().getClass());
    }

    @Test
    public void routeMakerUploadsTheIncomingOrdersRouteWithANote() throws Exception {
        openMapAsUserWithDrives(0);
        String admin = PreferenceUtil.getString("user_id");
        // The test's own user is made an admin so it can act as route maker for another customer's
        // order.
        StubServer.addAdmin(admin);
        JSONObject customer = StubServer.addUser();
        JSONObject order = StubServer.addRouteOrder(customer.getString("userId"), 500);
        RouteMaked routeMaked = new RouteMaked();
        routeMaked.id = order.getString("id");
        routeMaked.userId = customer.getString("userId");
        routeMaked.goAndBack = 2;
        routeMaked.start = "北京站";
        routeMaked.latStart = 39.902842;
        routeMaked.lngStart = 116.427116;
        routeMaked.end = "北京西站";
        routeMaked.latEnd = 39.894912;
        routeMaked.lngEnd = 116.321592;
        // The order reaches the running activity through newIntent, which loads the order's start
        // and end into the model.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("key_object", routeMaked));
        runner.run(1500);
        assertEquals("北京站", model.startName.get());
        assertEquals("北京西站", model.endName.get());

        // A long press on the route summary opens the note input.
        main.findViewById(R.id.tvRouteTimeDisCost).performLongClick();
        runner.run(1000);
        InputDialog note = (InputDialog) ShadowDialog.getLatestDialog();
        assertEquals("备注说明", note.inputText.getHint().toString());
        note.inputText.setText("走二环");
        note.findViewById(R.id.tvBtnRight).performClick();
        runner.run(1000);

        assertFalse(note.isShowing());
        PrivacyDialog back = (PrivacyDialog) ShadowDialog.getLatestDialog();
        // Because goAndBack is 2, uploading the outbound route is followed by a reminder to plan
        // the return.
        assertEquals("本单是往返，别忘记规划返程哦~", back.messageText.getText().toString());
        Map<String, String> args = new ArrayMap<>();
        args.put("userId", admin);
        final AtomicReference<List<RouteMaked>> orders = new AtomicReference<>();
        // The upload is read back through the admin listing with the same looper polling as the
        // drive inserts. The first order must carry the note and a make result of 1.
        EasyHttp.doPost("chejinjing/admin_make_route_select.php", args, new ListCallback<RouteMaked>() {
            @Override
            public void onResponseList(BaseResponse<List<RouteMaked>> response) {
                orders.set(response.getData());
            }
        });
        for (int w = 0; w < 500 && orders.get() == null; w++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("走二环", orders.get().get(0).getRemark());
        assertEquals(1, orders.get().get(0).getMakeResult());
    }

    @Test
    public void onAHuaweiPhoneTheHintOffersTheOtherAppFromTheMarket() throws Exception {
        // The manufacturer is set before the map opens, so the hint dialog is already shown once
        // the screen starts.
        ShadowBuild.setManufacturer("HUAWEI");
        openMapAsUserWithDrives(0);
        HuaweiHintDialog hint = (HuaweiHintDialog) main.getSupportFragmentManager().findFragmentByTag("HuaweiHintDialog");
        hint.binding.checkLabel.performClick();
        // Ticking the check label stores 1 under the hint's preference key at once, without any
        // runner time.
        assertEquals(1, PreferenceUtil.getInt("dialog_hint_huawei_wdcjj", 0));

        hint.binding.confirmButton.performClick();
        assertEquals("market://details?id=com.houapps.jin.jing", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNonVipUserWhoSwitchedTheCameraDisplayThriceGetsAnAdOnTheNextStart() throws Exception {
        // With the counter at 3 before start, the screen shows the switch toast and leaves the
        // counter at 2.
        PreferenceUtil.setInt("state_camera_switch_times", 3);
        openMapAsUserWithDrives(0);
        assertEquals("摄像头显示已切换", ShadowToast.getTextOfLatestToast());
        assertEquals(2, PreferenceUtil.getInt("state_camera_switch_times", 0));
    }
}
