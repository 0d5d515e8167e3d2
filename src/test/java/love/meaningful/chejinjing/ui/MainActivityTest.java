package love.meaningful.chejinjing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.core.widget.dialog.PrivacyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.AppRunner;
import love.meaningful.chejinjing.viewmodel.MainViewModel;
import love.meaningful.impl.mvvm.BaseAppMVVMActivity;
import love.meaningful.impl.utils.PreferenceUtil;
import server.StubServer;

/** The map screen's jobs, driven by clicks on activity_main and the results of what it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MainViewModel model;

    @Before
    public void openMap() throws Exception {
        AppRunner.startServer();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        main = controller.get();
        Field field = BaseAppMVVMActivity.class.getDeclaredField("mViewModel");
        field.setAccessible(true);
        model = (MainViewModel) field.get(main);
        runner.run(3000);
    }

    @After
    public void closeMap() {
        // AMapNavi is one instance for the whole run: the screen's teardown takes its listener off
        controller.pause().stop().destroy();
        StubServer.stop();
    }

    /** The activity the map screen has just opened. */
    private <T extends Activity> T next(Class<T> type) throws Exception {
        runner.run(200);
        return type.cast(runner.current());
    }

    /** Hands the shown activity's result back to the map screen, as the system does when it finishes. */
    private void returnResult(Activity opened) throws Exception {
        assertTrue(opened.isFinishing());
        controller.pause().stop();
        shadowOf(main).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        controller.restart().resume();
        runner.run(1500);
    }

    /** Taps the start or end box and picks the first input tip for the keyword. */
    private void pick(int boxId, String keyword) throws Exception {
        main.findViewById(boxId).performClick();
        SelectPointActivity select = next(SelectPointActivity.class);
        ((EditText) select.findViewById(R.id.etInput)).setText(keyword);
        runner.run(200);
        ((LinearLayout) select.findViewById(R.id.layoutTips)).getChildAt(0).performClick();
        runner.run(200);
        returnResult(select);
    }

    @Test
    public void pickEndFromInputTips() throws Exception {
        pick(R.id.etEditEnd, "北京西站");

        assertEquals("北京西站", model.endName.get());
        assertEquals(39.894912, model.endLatLng.getLatitude(), 1e-6);
        // the start stays "我的位置", set from the map's first fix
        assertEquals("我的位置", model.startName.get());
        assertEquals(39.908692, model.startLatLng.getLatitude(), 1e-6);
    }

    @Test
    public void swapStartAndEnd() throws Exception {
        pick(R.id.etEditStart, "北京站");
        pick(R.id.etEditEnd, "北京西站");
        main.findViewById(R.id.ivChangeStartEnd).performClick();
        runner.run(1500);

        assertEquals("北京西站", model.startName.get());
        assertEquals("北京站", model.endName.get());
    }

    @Test
    public void realTimeLocationForFourMinutes() throws Exception {
        main.findViewById(R.id.tvOpenRealTimeLoc).performClick();
        RealTimeLocDescActivity desc = next(RealTimeLocDescActivity.class);
        desc.findViewById(R.id.tvFollow).performClick();
        returnResult(desc);

        assertTrue(model.isLoading.get());
        assertEquals(2, model.locationStyle.getMyLocationType());
        runner.run(240000);
        assertFalse(model.isLoading.get());
    }

    @Test
    public void pickMyLocationAsEnd() throws Exception {
        main.findViewById(R.id.etEditEnd).performClick();
        SelectPointActivity select = next(SelectPointActivity.class);
        select.findViewById(R.id.tvMyLocation).performClick();
        returnResult(select);

        assertEquals("我的位置", model.endName.get());
    }

    @Test
    public void backTwiceLeaves() {
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cameraDisplaySwitches() throws Exception {
        main.findViewById(R.id.vHolderWaiSwitch).performClick();
        runner.run(200);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("WaiSwitchDialog")).getDialog().findViewById(R.id.cbWaiCamera).getRootView();
        ((CheckBox) dialog.findViewById(R.id.cbWaiCamera)).setChecked(true);
        dialog.findViewById(R.id.tvBtnRight).performClick();

        assertEquals(1, PreferenceUtil.getInt("state_camera_wai_switch", 0));
        assertEquals(1, PreferenceUtil.getInt("camera_wai_switch_clicked", 0));
        assertEquals(null, model.waiSwitchText.get());
    }

    @Test
    public void quitRealTimeLocationByButton() throws Exception {
        main.findViewById(R.id.tvOpenRealTimeLoc).performClick();
        RealTimeLocDescActivity desc = next(RealTimeLocDescActivity.class);
        desc.findViewById(R.id.tvRotate).performClick();
        returnResult(desc);
        assertEquals(3, model.locationStyle.getMyLocationType());

        main.findViewById(R.id.tvQuitRealTimeLoc).performClick();
        assertFalse(model.isLoading.get());
    }

    @Test
    public void quitRealTimeLocationByBack() throws Exception {
        main.findViewById(R.id.tvOpenRealTimeLoc).performClick();
        RealTimeLocDescActivity desc = next(RealTimeLocDescActivity.class);
        desc.findViewById(R.id.tvFollow).performClick();
        returnResult(desc);

        main.onBackPressed();
        ((PrivacyDialog) ShadowDialog.getLatestDialog()).rightButton.performClick();
        assertFalse(model.isLoading.get());
        assertFalse(main.isFinishing());
    }
}
