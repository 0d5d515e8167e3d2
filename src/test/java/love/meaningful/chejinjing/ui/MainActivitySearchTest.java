/*
 * Drives the map screen's keyword search and its camera markers through Robolectric. Each test
 * first starts the stub server, grants location and phone-state permissions, launches the app
 * through AppRunner and waits for MainActivity. It then reaches the screen's views through their
 * data binding. Tests type into or tap those views and let the runner move on by a fixed number of
 * milliseconds so the asynchronous work can land. They read rows back as strings of their texts
 * joined by '|'. tapMap puts a coordinate at the map's centre and taps there, which is how a
 * marker or camera on the map is hit.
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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.databinding2.ActivityMainBinding;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.AppRunner;
import server.StubServer;

/** The map screen's keyword search and camera info, driven by its views and taps on the map. */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySearchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One runner per test instance: launch, runUntil, run and current all go through it, so it
     * holds the app's running state for this test.
     */
    private final AppRunner runner = new AppRunner();
    private ActivityMainBinding screen;

    @Before
    public void openMap() throws Exception {
        // The server is started before launch so the requests made at start reach it.
        AppRunner.startServer();
        // Granted before launch so the permissions are already held when the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // the start loads the cameras the map shows
        runner.launch();
        // Waits up to 60000 ms for MainActivity to be running; the cast relies on runUntil handing
        // back an instance of the class it was asked for.
        MainActivity main = (MainActivity) runner.runUntil(MainActivity.class, 60000);
        // The first child of the content frame is the root inflated through data binding;
        // getBinding recovers its ActivityMainBinding, which every test reaches views through.
        screen = DataBindingUtil.getBinding(((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
        // Two more seconds so the loading done at start has settled before any test reads the
        // screen.
        runner.run(2000);
    }

    @After
    public void closeMap() {
        StubServer.stop();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // throws unless the row is already bound on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a view and its children, each followed by '|'. */
    private static String texts(View view) {
        // A TextView ends the recursion; views that are neither TextView nor ViewGroup, such as
        // images, add nothing, so a row's texts come out in child order, for example
        // "北京站|东城区毛家湾胡同甲13号|2.6km|到这去|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // The instanceof check is part of the loop condition, so a plain View runs no passes and
        // gives an empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Centres the map closely on the point and taps it there. */
    private void tapMap(double lat, double lng) throws Exception {
        // Zoom first, then centre: the tapped point ends up at the layout's centre, where the
        // touch goes, at a close zoom that leaves little room to hit a neighbouring marker.
        screen.mapLayout.getMap().moveCamera(CameraUpdateFactory.zoomTo(18));
        screen.mapLayout.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
        float x = screen.mapLayout.getWidth() / 2f, y = screen.mapLayout.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share the same down time and come 50 ms apart, so the map sees a short tap
        // and not a long press.
        screen.mapLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.mapLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        runner.run(200);
    }

    @Test
    public void searchPlaceByKeyword() throws Exception {
        // the start is my location (39.908692, 116.397477)
        screen.etInputKey.setText("北京");
        // 200 ms for the input tips to come back; the first tip row then holds one TextView.
        runner.run(200);
        assertEquals("北京站|", texts(row(screen.recyclerTips, 0)));

        screen.tvSearch.performClick();
        runner.run(500);
        // Three rows: two places and a last "更多" row carrying the count of places not yet shown.
        assertEquals(3, screen.recyclerPois.getAdapter().getItemCount());
        assertEquals("北京站|东城区毛家湾胡同甲13号|2.6km|到这去|", texts(row(screen.recyclerPois, 0)));
        // The first place starts selected without a tap.
        assertTrue(row(screen.recyclerPois, 0).isSelected());
        assertEquals("更多(8)|", texts(row(screen.recyclerPois, 2)));

        row(screen.recyclerPois, 2).performClick();
        runner.run(200);
        // 2 places shown + the 8 from "更多(8)" = 10 rows, so the "更多" row is gone once expanded.
        assertEquals(10, screen.recyclerPois.getAdapter().getItemCount());
        assertEquals("北京南站|丰台区永外大街车站路12号|5.1km|到这去|", texts(row(screen.recyclerPois, 2)));

        // 北京南站's marker selects its row; a row selects itself
        tapMap(39.865246, 116.378517);
        // Only one row is selected at a time: the marker's row gains the selection and row 0 loses
        // it.
        assertTrue(row(screen.recyclerPois, 2).isSelected());
        assertFalse(row(screen.recyclerPois, 0).isSelected());
        row(screen.recyclerPois, 1).performClick();
        runner.run(200);
        assertTrue(row(screen.recyclerPois, 1).isSelected());
        assertFalse(row(screen.recyclerPois, 2).isSelected());

        // "到这去" makes the place the end
        row(screen.recyclerPois, 2).findViewById(R.id.tvRouteTo).performClick();
        // 1500 ms for the end field to take the place's name.
        runner.run(1500);
        assertEquals("北京南站", screen.etEditEnd.getText().toString());
    }

    @Test
    public void cameraTipOpensItsDetails() throws Exception {
        // the camera 西直门桥北 of res/raw/cameras
        tapMap(39.948574, 116.35443);
        // Tapping the camera's position shows the detail link; its text, with three trailing
        // spaces, is matched exactly.
        assertEquals(View.VISIBLE, screen.tvGoCameraDetail.getVisibility());
        assertEquals("查看摄像头详情   ", screen.tvGoCameraDetail.getText().toString());

        screen.tvGoCameraDetail.performClick();
        runner.run(500);
        // After the click the top activity is the detail screen, and the camera's id and text
        // reach it as intent extras.
        CameraDetailActivity detail = (CameraDetailActivity) runner.current();
        assertEquals("1002", detail.getIntent().getStringExtra("key_id"));
        assertEquals("西直门桥北 南北双向", detail.getIntent().getStringExtra("key_text"));
        assertEquals("进京证检查", ((TextView) detail.findViewById(R.id.tvContent)).getText().toString());
    }
}
