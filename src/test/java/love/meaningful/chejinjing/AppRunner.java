package love.meaningful.chejinjing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.navi.AMapNavi;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import love.funny.helpful.chejinjing.R;
import love.funny.helpful.chejinjing.wxapi.WXPayEntryActivity;
import love.meaningful.chejinjing.bean.PayWxBean;
import love.meaningful.impl.utils.FileDirUtils;
import server.StubServer;

/**
 * Runs the program as a user's start does, on Robolectric: the launcher's intent, then each activity
 * that the shown one starts, with the main looper's clock moving and the worker threads running.
 */
public class AppRunner {
    private final Application app = RuntimeEnvironment.getApplication();

    public AppRunner() {
        // AMapNavi is a process-wide singleton: a new run starts without the listeners of earlier ones
        AMapNavi.destroy();
        // so is ARouter, which would keep starting pages with an earlier test's application
        ARouter.getInstance().destroy();
        ARouter.init(app);
        // and so is LiveEventBus, whose channels earlier tests' activities, never destroyed, still hear
        try {
            Field channels = LiveEventBus.class.getDeclaredField("CHANNELS");
            channels.setAccessible(true);
            ((Map<?, ?>) channels.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
    private ActivityController<? extends Activity> current;
    /** The started activities left stopped beneath the shown one, the nearest first. */
    private final Deque<ActivityController<? extends Activity>> beneath = new ArrayDeque<>();
    /** Every activity started, in order. */
    public final List<Activity> shown = new ArrayList<>();

    /** Starts the stand-in server where the app's server_base_url setting points. */
    public static void startServer() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        StubServer.start(Uri.parse(app.getString(R.string.server_base_url)).getPort(), app.getString(R.string.des_key));
    }

    /** The test's own payment: the stand-in marks the order paid and WeChat's paid answer comes over the SDK's channel. */
    public void payWeChatOrder(PayWxBean order) throws Exception {
        // The stand-in's prepay id is "wx" + the order's out_trade_no.
        StubServer.setPaid(order.getPrepayid().substring(2));
        PayResp paid = new PayResp();
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.content = "weixin://pay";
        answer.bundle = new Bundle();
        paid.toBundle(answer.bundle);
        answer.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(app, answer);
        run(300);
    }

    /** The text of the downloaded APK that the installer is opened for (another app's screen, which run passes by). */
    public String installedApk(String name) throws Exception {
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        File apk = new File(FileDirUtils.getRootDir(), "CheJinJing/download/" + name);
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        return new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8);
    }

    public Activity launch() throws Exception {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("-> " + type.getSimpleName());
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
        ActivityController<? extends Activity> previous = current;
        current = next;
        if (previous != null && !previous.get().isDestroyed()) {
            previous.pause();
        }
        shown.add(next.get());
        next.setup();
        if (previous != null && !previous.get().isDestroyed()) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            } else {
                beneath.push(previous);
            }
        }
        return next.get();
    }

    /** After the shown activity finished: the one beneath it (if the runner started it) comes back and the finished one is destroyed, as the system does. */
    public void back() throws Exception {
        ActivityController<? extends Activity> left = current;
        left.pause();
        if (!beneath.isEmpty()) {
            current = beneath.pop();
            current.restart().resume();
        }
        left.stop().destroy();
        run(100);
    }

    public Activity current() {
        return current.get();
    }

    /** Lets time pass in steps of 100 ms, following started activities, until one of type shows. */
    public Activity runUntil(Class<? extends Activity> type, long maxMillis) throws Exception {
        for (long waited = 0; waited <= maxMillis; waited += 100) {
            if (type.isInstance(current()) && !current().isFinishing()) {
                return current();
            }
            run(100);
        }
        return current();
    }

    /** Lets millis of the app's time pass, following the activities it starts. */
    public void run(long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null) {
                    start(next);
                }
            }
        }
    }
}
