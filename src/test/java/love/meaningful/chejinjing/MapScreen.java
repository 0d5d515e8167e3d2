package love.meaningful.chejinjing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.ui.MainActivity;
import love.meaningful.chejinjing.ui.SelectPointActivity;
import love.meaningful.chejinjing.viewmodel.MainViewModel;
import love.meaningful.impl.mvvm.BaseAppMVVMActivity;

/** The map screen opened by an intent, as the splash opens it, and the steps its tests share. */
public class MapScreen {
    public final ActivityController<MainActivity> controller;
    public final MainActivity main;
    public final MainViewModel model;
    private final AppRunner runner;

    public MapScreen(AppRunner runner) throws Exception {
        this.runner = runner;
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        main = controller.get();
        Field field = BaseAppMVVMActivity.class.getDeclaredField("mViewModel");
        field.setAccessible(true);
        model = (MainViewModel) field.get(main);
        runner.run(3000);
    }

    /** The activity the map screen has just opened. */
    public <T extends Activity> T next(Class<T> type) throws Exception {
        runner.run(200);
        return type.cast(runner.current());
    }

    /** Hands the shown activity's result back to the map screen, as the system does when it finishes. */
    public void returnResult(Activity opened) throws Exception {
        assertTrue(opened.isFinishing());
        controller.pause().stop();
        shadowOf(main).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        controller.restart().resume();
        runner.run(1500);
    }

    /** Taps the start or end box and picks the first input tip for the keyword. */
    public void pick(int boxId, String keyword) throws Exception {
        main.findViewById(boxId).performClick();
        SelectPointActivity select = next(SelectPointActivity.class);
        ((EditText) select.findViewById(R.id.etInput)).setText(keyword);
        runner.run(200);
        ((LinearLayout) select.findViewById(R.id.layoutTips)).getChildAt(0).performClick();
        runner.run(200);
        returnResult(select);
    }
}
