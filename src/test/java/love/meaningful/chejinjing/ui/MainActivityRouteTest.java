package love.meaningful.chejinjing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.Observable;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.AppRunner;
import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.bean.RspCamera;
import love.meaningful.chejinjing.viewmodel.BaseMapViewModel;
import love.meaningful.chejinjing.viewmodel.MainViewModel;
import love.meaningful.impl.mvvm.BaseAppMVVMActivity;
import server.StubServer;

/** The map screen's route jobs: auto planning, hand-placed way points, collecting the route. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRouteTest {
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
        controller.pause().stop().destroy();
        StubServer.stop();
    }

    /** The cameras the splash would have loaded: one at each given point. */
    private static void cameras(double... latLngs) {
        RspCamera rsp = new RspCamera();
        for (int i = 0; i < latLngs.length; i += 2) {
            rsp.getData().add(new LocationCamera(latLngs[i], latLngs[i + 1], 1, "camera", "", "c" + i));
        }
        BaseMapViewModel.rspCamera = rsp;
    }

    /** Taps the start or end box and picks the first input tip for the keyword. */
    private void pick(int boxId, String keyword) throws Exception {
        main.findViewById(boxId).performClick();
        runner.run(200);
        SelectPointActivity select = (SelectPointActivity) runner.current();
        ((EditText) select.findViewById(R.id.etInput)).setText(keyword);
        runner.run(200);
        ((LinearLayout) select.findViewById(R.id.layoutTips)).getChildAt(0).performClick();
        runner.run(200);
        assertTrue(select.isFinishing());
        controller.pause().stop();
        shadowOf(main).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        controller.restart().resume();
        runner.run(1500);
    }

    @Test
    public void autoModePlansAroundTheCamera() throws Exception {
        // half way on the line from Beijing station to Beijing West station
        cameras(39.898877, 116.374354);
        pick(R.id.etEditStart, "北京站");
        pick(R.id.etEditEnd, "北京西站");

        assertEquals("恭喜！路线规划成功", model.dialogMessage.get());
        assertEquals(1, model.wayPoints.size());
    }

    @Test
    public void autoModeFailsToHandMode() throws Exception {
        // at Beijing West station itself: no detour avoids it
        cameras(39.894912, 116.321592);
        List<String> texts = new ArrayList<>();
        model.dialogMessage.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                texts.add(model.dialogMessage.get());
            }
        });
        pick(R.id.etEditStart, "北京站");
        pick(R.id.etEditEnd, "北京西站");

        assertTrue(texts.contains("《《《 路线规划中 30s 》》》"));
        assertEquals("呜呜~路线规划失败", model.dialogMessage.get());
        DialogFragment failed = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tag2");
        failed.getDialog().findViewById(R.id.tvBtnRight).performClick();
        runner.run(1000);
        assertEquals(1, model.routeMode.get());
        assertEquals(1, model.routeCount.get());
    }
}
