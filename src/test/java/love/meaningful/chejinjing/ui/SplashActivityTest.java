/*
 * Robolectric tests of app startup and of the camera merge, driven through AppRunner, which
 * launches the app, advances time and records in shown each activity it displays. Most tests first
 * reach the map with startToMap against StubServer, while the network-error test never starts the
 * server. Results are read from the static list BaseMapViewModel.rspCamera and from the app
 * database's camera table, and the tests expect the two to match. The merge cases hand a change
 * list straight to CamerasDataCallback.onResponseList and then poll with waitFor until the
 * database shows the change.
 */
package love.meaningful.chejinjing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import base.app.common.update.UpgradeActivity;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.AppRunner;
import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.db.AppDatabase;
import love.meaningful.chejinjing.db.entity.CameraPosition;
import love.meaningful.chejinjing.viewmodel.BaseMapViewModel;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.utils.FileDirUtils;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh runner and
     * its own record of shown activities.
     */
    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        // Runs after every test so that a server started by one test does not answer requests in
        // the next, such as the network-error test, which needs none running.
        StubServer.stop();
    }

    /**
     * Every camera row in the app database, read through the DAO on each call, so assertions
     * always see the current table.
     */
    private static List<CameraPosition> saved() {
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication()).cameraPositionDao().getAll();
    }

    /**
     * Names of saved rows whose ext equals content; the tests use ext as the row's copy of a
     * camera's content path, so a size above 1 would mean a duplicate row.
     */
    private static List<String> savedNames(String content) {
        List<String> names = new ArrayList<>();
        for (CameraPosition row : saved()) {
            if (content.equals(row.ext)) {
                names.add(row.name);
            }
        }
        return names;
    }

    /**
     * Cameras in the shared in-memory list with this content; every match is kept, so the size
     * shows duplicates and 0 shows a removal.
     */
    private static List<LocationCamera> inMemory(String content) {
        List<LocationCamera> found = new ArrayList<>();
        for (LocationCamera camera : BaseMapViewModel.rspCamera.getData()) {
            if (content.equals(camera.getContent())) {
                found.add(camera);
            }
        }
        return found;
    }

    /**
     * Polls done, advancing the runner with run(100) up to 300 times and stopping early once it
     * holds; the final assert fails the test if it never became true.
     */
    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            runner.run(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<Class<?>> types(List<Activity> activities) {
        List<Class<?>> types = new ArrayList<>();
        for (Activity activity : activities) {
            types.add(activity.getClass());
        }
        return types;
    }

    /**
     * Starts the server, launches the app and runs until the map shows, then waits until
     * cameras.json has been written, so the camera data is in place before the test goes on.
     */
    private SplashActivity startToMap() throws Exception {
        AppRunner.startServer();
        runner.launch();
        assertTrue(runner.runUntil(MainActivity.class, 60000) instanceof MainActivity);
        waitFor(() -> FileDirUtils.readText("cameras.json") != null);
        // On a first start shown is [Splash, LaunchPage, Splash, Main]; size 4 minus 2 gives index
        // 2, the second SplashActivity, the one that opened the map.
        return (SplashActivity) runner.shown.get(runner.shown.size() - 2);
    }

    private static LocationCamera camera(String content, int action, String name) {
        // Every built camera sits at 39.95, 116.40, so a replaced camera can be told apart from
        // its earlier copy by latitude.
        LocationCamera camera = new LocationCamera(39.95, 116.40, 2, name, "text", content);
        // The action codes follow the merge test's labels: 0 for an update or a new camera, 2 for
        // insert again, -1 for delete.
        camera.setAction(action);
        return camera;
    }

    private static BaseResponse<List<LocationCamera>> response(List<LocationCamera> cameras) {
        BaseResponse<List<LocationCamera>> rsp = new BaseResponse<>();
        rsp.setData(cameras);
        // Stamped with the current time; the merge test expects rspCamera to take over this value.
        rsp.setMillis(System.currentTimeMillis());
        return rsp;
    }

    @Test
    public void firstStartShowsTheLaunchPageThenTheMapWithTheCamerasAndALaterStartSkipsIt() throws Exception {
        startToMap();
        // A first start goes through the launch page and a second splash before the map.
        assertEquals(Arrays.asList(SplashActivity.class, LaunchPageActivity.class, SplashActivity.class, MainActivity.class),
                types(runner.shown));

        // bundled cameras, the three hard-coded ones and the server's changes, the same in the database
        assertEquals(1, inMemory("/content/?528.html").size());
        assertEquals(1, inMemory("/content/?1037.html").size());
        assertEquals(0, inMemory("/content/?1031.html").size());
        assertEquals("进京证检查 恢复抓拍", inMemory("/content/?1018.html").get(0).getText());
        // Memory and database must hold the same number of cameras.
        assertEquals(BaseMapViewModel.rspCamera.getData().size(), saved().size());
        assertEquals(1, savedNames("/content/?1037.html").size());
        assertEquals(0, savedNames("/content/?1031.html").size());

        // A second runner in the same test starts the app again with the database and files the
        // first run left behind; the server is still up from startToMap.
        AppRunner later = new AppRunner();
        later.launch();
        assertTrue(later.runUntil(MainActivity.class, 60000) instanceof MainActivity);
        // No launch page this time: the splash goes straight to the map.
        assertEquals(Arrays.asList(SplashActivity.class, MainActivity.class), types(later.shown));
    }

    @Test
    public void laterStartWithANewerVersionOnTheServerOpensTheUpgradePageWhoseButtonInstallsIt() throws Exception {
        startToMap();
        // Raised only after the first start, so only the later launch finds a newer version.
        StubServer.setNewestVersion(2);
        AppRunner later = new AppRunner();
        later.launch();
        Activity upgrade = later.runUntil(UpgradeActivity.class, 60000);
        assertEquals("发现新版本 2", ((TextView) upgrade.findViewById(R.id.tvVersion)).getText().toString());
        // The click on the download button ends in an install of the file the stub server serves,
        // checked by its first line.
        upgrade.findViewById(R.id.tvDownload).performClick();
        assertTrue(later.installedApk("CheJinJing.apk").startsWith("stand-in chejinjing.apk\n"));
    }

    @Test
    public void networkErrorCountsDownInRedAndStillEntersTheMap() throws Exception {
        // No startServer here, so the splash's requests fail.
        runner.launch();
        runner.runUntil(SplashActivity.class, 1000);
        // Three seconds in, the bottom bar must be red and show the countdown text.
        runner.run(3000);
        SplashActivity splash = (SplashActivity) runner.current();
        assertEquals(splash.getColor(R.color.red),
                ((ColorDrawable) splash.findViewById(R.id.layoutBottom).getBackground()).getColor());
        assertTrue(((TextView) splash.findViewById(R.id.tvStateCheckCameras)).getText().toString().contains("s后进入主页"));

        // After the countdown the map opens anyway, and the camera list is not empty even though
        // no server answered.
        assertTrue(runner.runUntil(MainActivity.class, 40000) instanceof MainActivity);
        assertFalse(BaseMapViewModel.rspCamera.getData().isEmpty());
    }

    @Test
    public void serverChangesAreMergedIntoMemoryAndTheDatabase() throws Exception {
        SplashActivity splash = startToMap();
        // Kept to show that the insert-again change replaced this camera's position.
        double oldLat = inMemory("/content/?1002.html").get(0).getLat();
        List<LocationCamera> changes = Arrays.asList(
                camera("/content/?1001.html", 0, "updated"),
                camera("/content/?1002.html", 2, "inserted again"),
                camera("/content/?1003.html", -1, "deleted"),
                camera("/content/?9001.html", 0, "new"));

        BaseResponse<List<LocationCamera>> rsp = response(changes);
        // Feeds the change list straight to CamerasDataCallback, with no request made.
        new CamerasDataCallback(splash, 0).onResponseList(rsp);
        // The new camera's row shows up only later, so the test polls for it, then runs 500 more
        // so the remaining changes settle.
        waitFor(() -> savedNames("/content/?9001.html").size() == 1);
        runner.run(500);

        // Action 0 renames 1001 in both places, action 2 leaves one copy of 1002 at the new spot,
        // action -1 removes 1003, and 9001, unknown before, is added.
        assertEquals(Arrays.asList("updated"), savedNames("/content/?1001.html"));
        assertEquals("updated", inMemory("/content/?1001.html").get(0).getName());
        assertEquals(Arrays.asList("inserted again"), savedNames("/content/?1002.html"));
        assertEquals(1, inMemory("/content/?1002.html").size());
        assertTrue(inMemory("/content/?1002.html").get(0).getLat() != oldLat);
        assertEquals(0, savedNames("/content/?1003.html").size());
        assertEquals(0, inMemory("/content/?1003.html").size());
        assertEquals(1, inMemory("/content/?9001.html").size());
        assertEquals(BaseMapViewModel.rspCamera.getData().size(), saved().size());
        assertEquals(rsp.getMillis(), BaseMapViewModel.rspCamera.getMillis());
    }

    @Test
    public void moreThanAThousandChangesReplaceAllCameras() throws Exception {
        SplashActivity splash = startToMap();
        List<LocationCamera> all = new ArrayList<>();
        // 1001 changes, one more than a thousand, with contents /content/?5000.html to
        // /content/?6000.html.
        for (int i = 0; i < 1001; i++) {
            all.add(camera("/content/?" + (5000 + i) + ".html", 0, "camera " + i));
        }

        new CamerasDataCallback(splash, 0).onResponseList(response(all));
        // 1004 is the 1001 given plus three cameras kept through the replacement; 528 is among
        // them, while the earlier 1001 is gone.
        waitFor(() -> saved().size() == 1004);

        assertEquals(1004, BaseMapViewModel.rspCamera.getData().size());
        assertEquals(0, inMemory("/content/?1001.html").size());
        assertEquals(1, inMemory("/content/?528.html").size());
        // i = 1000 gives 5000 + 1000, the last camera of the list.
        assertEquals(1, savedNames("/content/?6000.html").size());
    }
}
