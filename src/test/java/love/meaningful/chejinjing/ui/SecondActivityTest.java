/*
 * Robolectric tests of SecondActivity, the user centre, and of the screens its entries open. setUp
 * starts StubServer on a free port, points EasyHttp at it, makes a new server user the app's
 * current user and loads AppState.serverConfig from stubs/server/config.json with {base} replaced
 * by the server's URL; tearDown undoes all three. Tests move between screens with click, which
 * taps a view on the top activity and returns whatever is on top 500 ms later, and check results
 * with text, shows and waitFor, which keeps the app running until a condition holds. Where the
 * centre must be stopped and restarted around the VIP page, a test drives it or the map screen by
 * hand through an ActivityController; the two map tests destroy the map and reset the static
 * BaseMapViewModel.rspCamera at the end.
 */
package love.meaningful.chejinjing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.databinding2.AboutBinding;
import base.app.common.update.UpgradeActivity;
import fly.core.database.bean.RspAppUpdate;
import app.dialog.RadioGroupDialog;
import app.dialog.RefundDialog;
import app.state.AppState;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.AppRunner;
import love.meaningful.chejinjing.MapScreen;
import love.funny.helpful.chejinjing.wxapi.WXPayEntryActivity;
import love.meaningful.chejinjing.bean.PayWxBean;
import love.meaningful.chejinjing.bean.RouteMaked;
import love.meaningful.chejinjing.bean.RspCamera;
import love.meaningful.chejinjing.bean.ServerConfig;
import love.meaningful.chejinjing.bean.User;
import love.meaningful.chejinjing.db.AppDatabase;
import love.meaningful.chejinjing.db.entity.CameraPosition;
import love.meaningful.chejinjing.viewmodel.BaseMapViewModel;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.FileDirUtils;
import love.meaningful.impl.utils.PreferenceUtil;
import server.StubServer;

/** The user centre and the screens its entries open, each through SecondActivity's clicks. */
@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {
    /**
     * A new runner per test instance, so each test has its own activity history.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * Set in setUp from the server's JSON; its ids are what the assertions compare against.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        // A free port, so that other test runs on this machine don't collide with this one.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The trailing slash matters: request paths such as "chejinjing/make_route_insert.php" are
        // relative to this base.
        String base = "http://127.0.0.1:" + port + "/";
        StubServer.start(port, RuntimeEnvironment.getApplication().getString(R.string.des_key));
        EasyHttp.setBaseUrl(base);
        JSONObject serverUser = StubServer.addUser();
        // The server's user JSON is round-tripped into the app's User bean so the app and server
        // share the same ids.
        user = JSON.parseObject(serverUser.toJSONString(), User.class);
        AppState.currentUser = user;
        // The path is relative to the working directory; every "{base}" in the file becomes this
        // server's URL, so config URLs such as the FAQ and XBW apk ones later compared in tests
        // point here.
        String config = new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), StandardCharsets.UTF_8);
        AppState.serverConfig = JSON.parseObject(config.replace("{base}", base))
                .getJSONObject("serverConfig").toJavaObject(ServerConfig.class);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        AppState.currentUser = null;
        // These statics were set in setUp and are cleared so that no later test sees this server's
        // user or config.
        AppState.serverConfig = null;
    }

    private SecondActivity openUserCentre() throws Exception {
        runner.start(new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class));
        runner.run(500);
        // After 500 ms the top activity is expected to be the centre; the cast fails otherwise.
        return (SecondActivity) runner.current();
    }

    private Activity click(int viewId) throws Exception {
        runner.current().findViewById(viewId).performClick();
        runner.run(500);
        // If the tap does not start a new screen, this returns the same activity that was clicked.
        return runner.current();
    }

    /** Taps the shown page's title-bar ‹, as a user leaves it, and lets the system bring back what is beneath. */
    private void leaveByTitleBar() throws Exception {
        ((ViewGroup) runner.current().findViewById(R.id.titleBar)).getChildAt(0).performClick();
        // The page must have finished itself before runner.back returns to the activity beneath
        // it.
        assertTrue(runner.current().isFinishing());
        runner.back();
    }

    /** Lets the app run (server answers included) until the condition holds, for at most 10 s. */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        // The 30 ms sleep gives the server's own threads real time; after 200 rounds the loop
        // simply ends, so each caller asserts the condition itself afterwards.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(30);
            runner.run(100);
        }
    }

    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /**
     * Same lookup as the Activity overload, for a list row or other detached view.
     */
    private static String text(View view, int viewId) {
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    /** Whether a shown text view of the screen reads text. */
    private static boolean shows(View view, String text) {
        // isShown also needs every ancestor visible, and the text must match exactly, so "VIP只剩3天"
        // does not match a longer text containing it.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean shows(Activity activity, String text) {
        // The search starts at the activity's decor view, so views in other windows, such as
        // dialogs, are not searched.
        return shows(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void userCentreShowsUserVipTextBadgeAdminEntryOnLongPressAndItsDialogs() throws Exception {
        // One unread review message makes the badge read "1"; being an admin on the server does
        // not yet show the admin entry.
        StubServer.addCameraReviewMsg(user.getUserId(), "您上报的摄像头已收录");
        StubServer.addAdmin(user.getUserId());
        SecondActivity activity = openUserCentre();
        waitFor(() -> "1".equals(text(activity, R.id.tvMsgNumber)));

        assertEquals(user.getUserId(), text(activity, R.id.tvUserId));
        assertTrue(shows(activity, "点亮VIP"));
        assertEquals("1", text(activity, R.id.tvMsgNumber));
        View adminEntry = activity.findViewById(R.id.vHelpOthersMakeRoute);
        assertEquals(View.GONE, adminEntry.getVisibility());

        activity.findViewById(R.id.ivLogo).performLongClick();
        runner.run(300);
        // One long press on the logo is not enough: the entry stays hidden.
        assertEquals(View.GONE, adminEntry.getVisibility());
        activity.findViewById(R.id.ivLogo).performLongClick();
        // The second long press shows the admin entry and stores admin_level 1 once the server's
        // answer arrives.
        waitFor(() -> adminEntry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, adminEntry.getVisibility());
        assertEquals(1, PreferenceUtil.getInt("admin_level", 0));

        activity.findViewById(R.id.tvUserId).performClick();
        // Tapping the user id and the report entry each show a dialog whose title is checked.
        assertEquals("ID说明", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        activity.findViewById(R.id.vUploadDriveAgainst).performClick();
        assertEquals("上报违章", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void cameraSearchFindsADatabaseCameraAndOpensItsDetails() throws Exception {
        CameraPosition camera = new CameraPosition();
        camera.setName("东四环红领巾桥");
        camera.text = "电子眼";
        // The camera goes straight into the Room database, with no server involved.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).cameraPositionDao().insert(camera);
        openUserCentre();

        Activity search = click(R.id.vSearchCameras);
        assertTrue(search instanceof CameraSearchActivity);
        ((EditText) search.findViewById(R.id.etKeyword)).setText("红领巾");
        ListView list = search.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        // A null view is accepted by performItemClick here; only position 0 matters to the
        // listener.
        list.performItemClick(null, 0, 0);
        runner.run(300);
        assertTrue(runner.current() instanceof CameraDetailActivity);
        assertEquals("电子眼", text(runner.current(), R.id.tvContent));

        Activity detail = click(R.id.tvCaught);
        // The feedback picker is the detail page's first fragment; confirming with its default
        // choice sends feedback to the server.
        RadioGroupDialog dialog = (RadioGroupDialog) ((FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0);
        dialog.binding.confirmButton.performClick();
        waitFor(() -> "反馈已提交，谢谢".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("反馈已提交，谢谢", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadReviewMessagesListThenCountAsRead() throws Exception {
        StubServer.addCameraReviewMsg(user.getUserId(), "您上报的摄像头已收录");
        SecondActivity centre = openUserCentre();
        waitFor(() -> "1".equals(text(centre, R.id.tvMsgNumber)));

        Activity messages = click(R.id.ivHintMessage);
        assertTrue(messages instanceof CameraReviewMsgListActivity);
        // The message list is opened with key_type 1.
        assertEquals(1, messages.getIntent().getIntExtra("key_type", -1));
        ListView list = messages.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals("您上报的摄像头已收录", list.getAdapter().getItem(0));
        // the user centre, stopped beneath the list, shows them as read when it comes back
        leaveByTitleBar();
        // Coming back to the stopped centre refreshes the badge, which now reads "0".
        assertEquals("0", text(centre, R.id.tvMsgNumber));
    }

    @Test
    public void videoCoursesListTheServersCourses() throws Exception {
        openUserCentre();
        Activity courses = click(R.id.vInstructions);
        assertTrue(courses instanceof VideoCourseActivity);
        waitFor(() -> shows(courses, "路线规划"));
        assertTrue(shows(courses, "路线规划"));
    }

    @Test
    public void settingsOpenAboutAndInviteShowsTheUserId() throws Exception {
        openUserCentre();
        Activity settings = click(R.id.vGoSetting);
        assertTrue(settings instanceof SettingActivity);
        Activity about = click(R.id.vAbout);
        assertTrue(about instanceof AboutActivity);
        assertTrue(shows(about, "联系我们： cjj_service"));
        AboutBinding binding = DataBindingUtil.getBinding(((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0));
        binding.vContact.performClick();
        runner.run(300);
        WebView page = runner.current().findViewById(R.id.webView);
        // The contact entry opens a web page that loads the config's FAQ URL.
        assertEquals(AppState.serverConfig.getFaqUrl(), shadowOf(page).getLastLoadedUrl());

        // A fresh user centre is started directly rather than going back through the about and
        // settings pages.
        runner.start(new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class));
        Activity invite = click(R.id.vInviteFriend);
        assertTrue(invite instanceof InviteFriendActivity);
        assertTrue(text(invite, R.id.tvContent).contains(user.getUserId()));
    }

    @Test
    public void crossPromoInstalledFromTheMarketGivesVip() throws Exception {
        openUserCentre().findViewById(R.id.tvGoMarket).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=xyz.ymyapp.xbw.nearme.gamecenter", String.valueOf(market.getData()));

        PackageInfo xbw = new PackageInfo();
        xbw.packageName = "xyz.ymyapp.xbw.nearme.gamecenter";
        // Installing that package in the shadow package manager and reopening the centre makes the
        // app grant a three-day VIP, shown as a toast and as the remaining days.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(xbw);
        runner.start(new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class));
        waitFor(() -> shows(runner.current(), "VIP只剩3天"));
        assertEquals("已赠送VIP3天", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(runner.current(), "VIP只剩3天"));
    }

    /** Taps the page's start or end box and picks the first input tip for the keyword. */
    private void pick(Activity page, int boxId, String keyword) throws Exception {
        page.findViewById(boxId).performClick();
        runner.run(200);
        Activity select = runner.current();
        ((EditText) select.findViewById(R.id.etInput)).setText(keyword);
        runner.run(200);
        ((LinearLayout) select.findViewById(R.id.layoutTips)).getChildAt(0).performClick();
        runner.run(200);
        // The picker's result is handed back to page by hand, with the picker's own intent
        // standing as the request.
        shadowOf(page).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void helpMeMakeRouteListsTheNewOrderToPayAndUnpaidWeChatPayLeavesIt() throws Exception {
        SecondActivity centre = openUserCentre();
        Activity page = click(R.id.vHelpMeMakeRoute);
        pick(page, R.id.tvStart, "北京站");
        pick(page, R.id.tvEnd, "北京西站");
        // Submitting with both ends set creates an order on the server and lists it.
        page.findViewById(R.id.tvSubmit).performClick();
        ListView list = page.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("北京站 → 北京西站", text(row, R.id.tvContent));
        // A new order is unpaid, so its state reads "去支付".
        assertEquals("去支付", text(row, R.id.tvState));

        list.performItemClick(row, 0, 0);
        runner.run(1000);
        // runner.shown keeps the history of shown activities; the pay screen is already gone from
        // the top, leaving the unpaid toast.
        assertTrue(runner.shown.get(runner.shown.size() - 1) instanceof WXPayEntryActivity);
        assertEquals("微信支付未完成", ShadowToast.getTextOfLatestToast());
        // The entry is tapped on the centre instance held since the start, not on the current
        // activity.
        centre.findViewById(R.id.vHelpMeMakeRoute).performClick();
        runner.run(500);
        ListView again = runner.current().findViewById(R.id.listView);
        waitFor(() -> again.getAdapter().getCount() > 0);
        // Reopening the page lists the order from the server again, still unpaid.
        assertEquals("去支付", text(again.getAdapter().getView(0, null, again), R.id.tvState));
    }

    @Test
    public void adminOrdersShowTheirTextsAndATapSetsTheMapScreensStartAndEnd() throws Exception {
        StubServer.addAdmin(user.getUserId());
        PreferenceUtil.setInt("admin_level", 1);
        // These preferences give the app the same auto id and user id that the order below
        // carries.
        PreferenceUtil.setString("uid_auto_increment", user.getId());
        PreferenceUtil.setString("user_id", user.getUserId());
        RouteMaked order = new RouteMaked();
        order.userId = user.getUserId();
        order.userAutoId = user.getId();
        order.start = "北京站";
        order.latStart = 39.902842;
        order.lngStart = 116.427116;
        order.end = "北京西站";
        order.latEnd = 39.894912;
        order.lngEnd = 116.321592;
        order.remark = "请办理六环外进京证";
        AtomicReference<Object> made = new AtomicReference<>();
        // The order is inserted through the app's own HTTP client, so it reaches the server the
        // same way the app's requests do.
        EasyHttp.doPostSingleDES("chejinjing/make_route_insert.php", order, new GenericsCallback<RouteMaked>() {
            @Override
            public void onResponse(BaseResponse<RouteMaked> response) {
                made.set(response);
            }
        });
        waitFor(() -> made.get() != null);
        // MapScreen starts the map screen; ivEnterSecond opens the user centre above it, so an
        // admin order can later set the map's ends.
        MapScreen map = new MapScreen(runner);
        map.main.findViewById(R.id.ivEnterSecond).performClick();
        runner.run(500);

        Activity admin = click(R.id.vHelpOthersMakeRoute);
        ListView list = admin.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(user.getUserId() + "的路线", text(row, R.id.tvContent));
        assertEquals("去支付", text(row, R.id.tvState));
        // The unpaid state is drawn in btn_bg_warn_color.
        assertEquals(ContextCompat.getColor(admin, R.color.btn_bg_warn_color), ((TextView) row.findViewById(R.id.tvState)).getCurrentTextColor());
        assertEquals("请办理六环外进京证", text(row, R.id.tvRemark));
        // A long press on an order row opens a RefundDialog fragment.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        runner.run(300);
        assertTrue(((FragmentActivity) admin).getSupportFragmentManager().getFragments().get(0) instanceof RefundDialog);

        list.performItemClick(row, 0, 0);
        // The tap starts an intent for the already running map screen, so it is delivered through
        // newIntent, after which the map shows the order's ends.
        map.controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        runner.run(1500);
        assertEquals("北京站", map.model.startName.get());
        assertEquals("北京西站", map.model.endName.get());
        map.controller.pause().stop().destroy();
        // rspCamera is static, so it is reset for the tests that follow.
        BaseMapViewModel.rspCamera = new RspCamera();
    }

    @Test
    public void crossPromoDownloadSavesTheApkAndOpensItsInstaller() throws Exception {
        openUserCentre().findViewById(R.id.tvDownloadXbwApp).performClick();
        // The tap only starts a background download; the toast says so.
        assertEquals("安装包后台下载中...", ShadowToast.getTextOfLatestToast());
        assertTrue(runner.installedApk("XiaoBaWang.apk").startsWith("stand-in xiaobawang.apk\n"));
        // The download also sets the download_xbw_from_cjj_ads counter to 1.
        assertEquals(1, PreferenceUtil.getInt("download_xbw_from_cjj_ads", 0));
    }

    /** Opens the VIP page by the user centre's layoutVIP, the centre left stopped beneath it, and taps the pay button. */
    private ActivityController<SecondActivity> payOnTheVipPage() throws Exception {
        // The centre is built with its own controller rather than through the runner, so the test
        // can stop it and later restart it by hand.
        ActivityController<SecondActivity> centre = Robolectric.buildActivity(SecondActivity.class).setup();
        centre.get().findViewById(R.id.layoutVIP).performClick();
        // The centre is paused and stopped as it would be under the VIP page, which a later
        // restart brings back from.
        centre.pause().stop();
        runner.run(500);
        // A user who has never paid sees "还不是VIP用户".
        assertEquals("还不是VIP用户", text(runner.current(), R.id.tvContent));
        runner.current().findViewById(R.id.tvPay).performClick();
        waitFor(() -> runner.current() instanceof WXPayEntryActivity);
        return centre;
    }

    @Test
    public void vipPagePayButtonSendsTheServersOrderToWeChatAndUnpaidLeavesTheUser() throws Exception {
        ActivityController<SecondActivity> centre = payOnTheVipPage();
        WXPayEntryActivity wx = (WXPayEntryActivity) runner.current();
        PayWxBean order = wx.getIntent().getParcelableExtra("key_object");
        // The order handed to the pay screen carries the server's prepay id, which starts with
        // "wxcjj".
        assertTrue(order.getPrepayid().startsWith("wxcjj"));
        // Without the payment the pay screen finishes itself at once and toasts that payment did
        // not complete.
        assertTrue(wx.isFinishing());
        assertEquals("微信支付未完成", ShadowToast.getTextOfLatestToast());

        centre.restart().resume();
        runner.run(500);
        // After an unpaid attempt the restarted centre still offers "点亮VIP".
        assertTrue(shows(centre.get(), "点亮VIP"));
    }

    @Test
    public void paidVipOrderShowsTheServersVipInTheUserCentre() throws Exception {
        ActivityController<SecondActivity> centre = payOnTheVipPage();
        PayWxBean order = runner.current().getIntent().getParcelableExtra("key_object");
        // runner.payWeChatOrder pays the order, so the restarted centre then reads the user's VIP
        // from the server.
        runner.payWeChatOrder(order);

        centre.restart().resume();
        waitFor(() -> shows(centre.get(), "已享受VIP特权"));
        assertTrue(shows(centre.get(), "已享受VIP特权"));
    }

    @Test
    public void leavingTheVipPageUnpaidOpensTheAdAppsUpgradePageWhoseCloseDownloadsNothing() throws Exception {
        MapScreen map = new MapScreen(runner);
        map.main.findViewById(R.id.ivEnterSecond).performClick();
        // The map is paused, the centre given 500 ms to come up, and only then the map stopped, as
        // the system would do beneath a new screen.
        map.controller.pause();
        runner.run(500);
        map.controller.stop();
        click(R.id.layoutVIP);
        leaveByTitleBar();
        assertTrue(runner.current() instanceof SecondActivity);
        // the user centre left too: the map screen comes back and hears that the VIP page was left unpaid
        leaveByTitleBar();
        // Restarting the map is what lets it learn that the VIP page was left unpaid and open the
        // upgrade page.
        map.controller.restart().resume();
        waitFor(() -> runner.current() instanceof UpgradeActivity);
        Activity upgrade = runner.current();
        assertTrue(upgrade instanceof UpgradeActivity);
        RspAppUpdate offer = upgrade.getIntent().getParcelableExtra("key_object");
        // The offer carries the config's XBW apk URL, not the app's own.
        assertEquals(AppState.serverConfig.getApkUrlXbw(), offer.getApkUrl());
        // The version line reads "发现新版本 1".
        assertEquals("发现新版本 1", text(upgrade, R.id.tvVersion));

        // Closing the upgrade page must start no activity and write no CheJinJing.apk into the
        // download folder.
        upgrade.findViewById(R.id.tvClose).performClick();
        runner.run(1000);
        assertTrue(upgrade.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(new File(FileDirUtils.getRootDir(), "CheJinJing/download/CheJinJing.apk").exists());
        // The map is destroyed and the static rspCamera reset, as in the other map test.
        map.controller.pause().stop().destroy();
        BaseMapViewModel.rspCamera = new RspCamera();
    }

    @Test
    public void weixinLoginOpensSettingsWhichAsksWeChatForSignIn() throws Exception {
        openUserCentre();
        Activity settings = click(R.id.layoutGoWxLogin);
        assertTrue(settings instanceof SettingActivity);
        // The login entry opens settings, which toasts "未安装微信" when asking WeChat to sign in.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
