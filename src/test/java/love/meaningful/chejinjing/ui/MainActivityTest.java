/*
 * Exercises the map screen's main jobs: choosing start and end points, swapping them, real-time
 * location and its modes, leaving by back, the camera display switch and the engine sound setting.
 * Each test opens the screen through MapScreen after starting the stub server and granting
 * permissions. It keeps the screen's controller, activity and MainViewModel, and reads outcomes
 * from the model's observable fields, the views or preferences. A screen opened from the map is
 * reached with map.next and its result handed back with map.returnResult; map.pick chooses a place
 * by name for the given input field. Teardown destroys the activity and stops the server.
 */
package love.meaningful.chejinjing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.core.widget.dialog.PrivacyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.AppRunner;
import love.meaningful.chejinjing.MapScreen;
import love.meaningful.chejinjing.viewmodel.MainViewModel;
import love.meaningful.impl.utils.PreferenceUtil;
import server.StubServer;

/** The map screen's jobs, driven by clicks on activity_main and the results of what it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppRunner runner = new AppRunner();
    /**
     * Kept so tests can call pick, next and returnResult; the engine-sound test replaces it with a
     * second screen.
     */
    private MapScreen map;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MainViewModel model;

    @Before
    public void openMap() throws Exception {
        AppRunner.startServer();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Setup opens the map screen through MapScreen, and every test uses its activity and model
        // directly after.
        map = new MapScreen(runner);
        controller = map.controller;
        main = map.main;
        model = map.model;
    }

    @After
    public void closeMap() {
        // AMapNavi is one instance for the whole run: the screen's teardown takes its listener off
        controller.pause().stop().destroy();
        StubServer.stop();
    }

    @Test
    public void pickEndFromInputTips() throws Exception {
        // Picks "北京西站" as the end by the name in the end field's input tips.
        map.pick(R.id.etEditEnd, "北京西站");

        assertEquals("北京西站", model.endName.get());
        // The end's coordinates come with the picked place; a 1e-6 tolerance allows for
        // floating-point noise.
        assertEquals(39.894912, model.endLatLng.getLatitude(), 1e-6);
        // the start stays "我的位置", set from the map's first fix
        assertEquals("我的位置", model.startName.get());
        assertEquals(39.908692, model.startLatLng.getLatitude(), 1e-6);
    }

    @Test
    public void swapStartAndEnd() throws Exception {
        map.pick(R.id.etEditStart, "北京站");
        map.pick(R.id.etEditEnd, "北京西站");
        // 1500 ms for the swap to reach the model's names.
        main.findViewById(R.id.ivChangeStartEnd).performClick();
        runner.run(1500);

        assertEquals("北京西站", model.startName.get());
        assertEquals("北京站", model.endName.get());
    }

    @Test
    public void realTimeLocationForFourMinutes() throws Exception {
        main.findViewById(R.id.tvOpenRealTimeLoc).performClick();
        // next gives the activity the click opened, typed as the class asked for.
        RealTimeLocDescActivity desc = map.next(RealTimeLocDescActivity.class);
        desc.findViewById(R.id.tvFollow).performClick();
        map.returnResult(desc);

        assertTrue(model.isRealTimeLoc.get());
        // tvFollow sets location type 2; tvRotate gives type 3, as the button test shows.
        assertEquals(2, model.locationStyle.getMyLocationType());
        // 240000 ms is four minutes; after that the model has switched real-time location off.
        runner.run(240000);
        assertFalse(model.isRealTimeLoc.get());
    }

    @Test
    public void pickMyLocationAsEnd() throws Exception {
        main.findViewById(R.id.etEditEnd).performClick();
        SelectPointActivity select = map.next(SelectPointActivity.class);
        // tvMyLocation hands back "我的位置" as the chosen point.
        select.findViewById(R.id.tvMyLocation).performClick();
        map.returnResult(select);

        assertEquals("我的位置", model.endName.get());
    }

    @Test
    public void pickMyLocationAsStartReplansFromTheFix() throws Exception {
        map.pick(R.id.etEditStart, "北京站");
        map.pick(R.id.etEditEnd, "北京西站");
        main.findViewById(R.id.etEditStart).performClick();
        SelectPointActivity select = map.next(SelectPointActivity.class);
        select.findViewById(R.id.tvMyLocation).performClick();
        map.returnResult(select);
        // One second for the route to be planned again from the new start.
        runner.run(1000);

        // The start point of the path comes from the map's location fix, 116.397477, and not from
        // 北京站.
        assertEquals("我的位置", model.startName.get());
        // the stand-in's fix (Tiananmen), not 北京站's
        assertEquals(116.397477, model.currentPath.get().getStartPoint().getLongitude(), 1e-6);
    }

    @Test
    public void backTwiceLeaves() {
        // The first press only arms the exit; the second finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cameraDisplaySwitches() throws Exception {
        main.findViewById(R.id.vHolderWaiSwitch).performClick();
        // 200 ms for the WaiSwitchDialog fragment to be added and its dialog shown.
        runner.run(200);
        // The dialog's root view is taken so that both the checkbox and the confirm button are
        // looked up in the same dialog tree.
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("WaiSwitchDialog")).getDialog().findViewById(R.id.cbWaiCamera).getRootView();
        ((CheckBox) dialog.findViewById(R.id.cbWaiCamera)).setChecked(true);
        dialog.findViewById(R.id.tvBtnRight).performClick();

        // Confirming with the box checked stores state 1, records that the switch was clicked, and
        // clears the switch's text in the model.
        assertEquals(1, PreferenceUtil.getInt("state_camera_wai_switch", 0));
        assertEquals(1, PreferenceUtil.getInt("camera_wai_switch_clicked", 0));
        assertEquals(null, model.waiSwitchText.get());
    }

    @Test
    public void quitRealTimeLocationByButton() throws Exception {
        main.findViewById(R.id.tvOpenRealTimeLoc).performClick();
        RealTimeLocDescActivity desc = map.next(RealTimeLocDescActivity.class);
        desc.findViewById(R.id.tvRotate).performClick();
        map.returnResult(desc);
        assertEquals(3, model.locationStyle.getMyLocationType());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutRealTimeLoc).getVisibility());

        // The quit button ends real-time location and hides its layout.
        main.findViewById(R.id.tvQuitRealTimeLoc).performClick();
        runner.run(200);
        assertFalse(model.isRealTimeLoc.get());
        assertEquals(View.GONE, main.findViewById(R.id.layoutRealTimeLoc).getVisibility());
    }

    @Test
    public void quitRealTimeLocationByBack() throws Exception {
        main.findViewById(R.id.tvOpenRealTimeLoc).performClick();
        RealTimeLocDescActivity desc = map.next(RealTimeLocDescActivity.class);
        desc.findViewById(R.id.tvFollow).performClick();
        map.returnResult(desc);

        // During real-time location, back shows a PrivacyDialog instead of counting toward an
        // exit; its right button ends real-time location and the activity stays open.
        main.onBackPressed();
        ((PrivacyDialog) ShadowDialog.getLatestDialog()).rightButton.performClick();
        assertFalse(model.isRealTimeLoc.get());
        assertFalse(main.isFinishing());
    }

    @Test
    public void engineSoundSwitchedOnInSettingsPlaysOnTheNextMapScreen() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source reports a 60 000 ms media with no preparation delay, information
        // ShadowMediaPlayer needs before it will prepare a source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Each MediaPlayer created from here on has its shadow collected, so the test can count
        // the players and inspect them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The second screen, then its setting screen, where switchAudioStart turns the engine
        // sound on.
        main.findViewById(R.id.ivEnterSecond).performClick();
        runner.run(500);
        runner.current().findViewById(R.id.vGoSetting).performClick();
        runner.run(500);
        runner.current().findViewById(R.id.switchAudioStart).performClick();
        // Turning the switch on plays nothing by itself.
        assertTrue(players.isEmpty());

        // The first map screen is torn down before the second opens, and the sound plays during
        // the new screen's start: exactly one player, on engine_start_audio, already STARTED.
        controller.pause().stop().destroy();
        map = new MapScreen(runner);
        controller = map.controller;
        assertEquals(1, players.size());
        assertEquals(R.raw.engine_start_audio, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }
}
