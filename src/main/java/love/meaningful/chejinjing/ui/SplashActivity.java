/*
 * Splash screen that decides when to open MainActivity while it loads camera data and shows a
 * splash ad. On create it sets the login and review flags in AppState. On a worker thread it then
 * loads cameras from the saved file or the raw resource, fills the database on first use or after
 * an app update, and asks the server for changes through CamerasDataCallback. A main-thread
 * Handler drives the rest: messages report the result, count down after a failure, show insert
 * progress and finally send 16 to enter. goToMainActivity proceeds only once canGoByCamera is set
 * and a camera list exists, and starts MainActivity at most once.
 */
package love.meaningful.chejinjing.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import app.core.ErrorReporter;
import lib.shared.map.ads.AdSdk;
import app.ads.NaviHelper;
import app.base.feature.helper.SplashAdHelper;
import app.state.AppState;
import app.base.feature.storage.camera.CameraRepository;
import app.base.goods.GoodsHelper;
import app.base.util.async.DataCallback;
import app.base.util.async.ThreadPools;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import fly.core.database.bean.AppGoods;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.bean.RspCamera;
import love.meaningful.chejinjing.bean.RspStateSR;
import love.meaningful.chejinjing.db.AppDatabase;
import love.meaningful.chejinjing.db.entity.CameraPosition;
import love.meaningful.chejinjing.viewmodel.BaseMapViewModel;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.okhttp.ListCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.FileDirUtils;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.StatusBarUtil;
import love.meaningful.impl.utils.UiUtils;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set when the LaunchFirst preference is false. The activity then opens LaunchPageActivity and
     * finishes before any setup.
     */
    private boolean needLaunchPage = false;

    /**
     * Gate checked by goToMainActivity. Message 16, goToMainActivityDelayed and a tap on the
     * status text set it; a failed request clears it.
     */
    private boolean canGoByCamera = false;

    // 1: merging server data, 2: server data merged
    int stateHandleData = 0;

    /**
     * Read from the vip_source_level preference on the worker thread, with default -1. isVipLevel
     * counts 0 to 8 as VIP.
     */
    int retryLevel = -1;

    private FrameLayout splashContainer;
    private TextView stateTextView;
    private ImageView backgroundImage;
    private ContentLoadingProgressBar progressBar;
    /**
     * Time of the last onResume. CamerasDataCallback measures its 2600 ms minimum splash from this
     * value.
     */
    long resumeTime;

    /**
     * Seconds shown after a failed request; each message 5 takes one off.
     */
    private int countdown = 7;
    /**
     * Makes sure MainActivity is started at most once.
     */
    private boolean isEntered = false;
    /**
     * Targets for a tap on the background image. While empty, they are read from preferences on
     * each tap.
     */
    private String apkUrl = null;
    private String webUrl = null;
    private String pkgName = null;

    private AppGoods appGoods = null;

    private String adId = "YOUR_SPLASH_CODE_ID";
    private TTAdNative ttAdNative;
    private CSJSplashAd splashAd;

    /**
     * Set when message 1 arrives during a merge. Message 200 then replays message 1 at once
     * instead of after 6000 ms.
     */
    private boolean canSkipByUpdateTime = false;

    /**
     * Wait in ms used by startDefaultDelay before message 16.
     */
    private long splashDelay = 3300;

    private boolean useTestAd = false;

    /**
     * Fixed cameras appended to the raw-resource data. They are filled only when that resource is
     * loaded, and ReplaceCamerasCallback appends them again after a full replace.
     */
    ArrayList<LocationCamera> extraCameras = new ArrayList<>();

    /**
     * Cleared by CamerasDataCallback before a full replace, which stops the first-time insert loop
     * in insertCameras.
     */
    boolean insertEnable = true;

    /**
     * Bound to the main looper, so worker threads and network callbacks can post here and the
     * cases may touch views.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 1: // camera data changed
                    MyLog.print("msg 1 called, stateHandleData:" + stateHandleData + ";");
                    // While a merge or replace is running, the message is dropped and remembered
                    // in canSkipByUpdateTime. Message 200 sends it again once the data is saved.
                    if (stateHandleData == 1) {
                        MyLog.print("\u6b63\u5728\u5904\u7406\u5408\u5e76\u6570\u636e \u589e\u5220\u6539\u67e5");
                        canSkipByUpdateTime = true;
                        return;
                    }

                    stateTextView.setText("\u6444\u50cf\u5934\u6709\u65b0\u589e\u5e76\u66f4\u65b0\u5b8c\u6210    \u8df3\u8fc7>");

                    // Enters after splashDelay, 3300 ms.
                    startDefaultDelay();

                    break;
                case 2: // camera data unchanged
                    stateTextView.setText("\u6444\u50cf\u5934\u6570\u636e\u65e0\u53d8\u5316    ");

                    // VIP users take the short path whatever arg1 is. arg1 1 comes from the
                    // short-wait branch of CamerasDataCallback.
                    boolean canVipSkip = isVipLevel();
                    if (msg.arg1 == 1 || canVipSkip) {
                        if (canVipSkip) {
                            stateTextView.append("\u60a8\u662fVIP\u81ea\u52a8\u5feb\u901f\u8df3\u8fc7");

                            int times = PreferenceUtil.getInt("day_splash_times");

                            // times is today's splash count, already raised by
                            // CamerasDataCallback. From the second splash of the day on, the wait
                            // drops from 400 to 100 ms.
                            if (times >= 2) {
                                goToMainActivityDelayed(100);
                            } else {
                                goToMainActivityDelayed(400);
                            }

                        } else {
                            stateTextView.append("\u8df3\u8fc7>");

                            goToMainActivityDelayed(2300);
                        }
                        break;
                    }

                    // Normal wait when neither arg1 1 nor VIP applies.
                    startDefaultDelay();

                    stateTextView.append("\u8df3\u8fc7>");

                    break;
                case 4: // request of camera data failed
                    // Entry is blocked here. Message 16, sent after 6000 ms or when the countdown
                    // reaches 0, sets the gate again.
                    canGoByCamera = false;
                    progressBar.hide();

                    // Shake effect: CycleInterpolator(6) swings the text 20 px back and forth six
                    // times over 600 ms.
                    stateTextView.animate().translationX(20).
                            setInterpolator(new CycleInterpolator(6)).
                            setDuration(600).
                            start();
                    stateTextView.setText("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff0c\u66f4\u65b0\u6444\u50cf\u5934\u6570\u636e\u9519\u8bef\uff01" + countdown + "s");
                    ViewGroup layout = findViewById(R.id.layoutBottom);
                    layout.setBackgroundColor(ContextCompat.getColor(BaseApplication.getContext(), R.color.red));
                    handler.sendEmptyMessageDelayed(16, 6000);
                    // Starts the one-second ticks of message 5.
                    handler.sendEmptyMessageDelayed(5, 1000);

                    break;
                case 5: // countdown tick after a failed request
                    countdown--;
                    // Example: the first tick turns 7 into 6 and keeps the first text. From 4
                    // down, the second text is shown.
                    if (countdown < 5) {
                        stateTextView.setText("\u5efa\u8bae\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u542fapp.   " + countdown + "s\u540e\u8fdb\u5165\u4e3b\u9875");
                    } else {
                        stateTextView.setText("\u8bf7\u68c0\u67e5\u7f51\u7edc\uff0c\u66f4\u65b0\u6444\u50cf\u5934\u6570\u636e\u9519\u8bef\uff01" + countdown + "s");
                    }
                    // Each tick schedules the next one. The ticks end when onDestroy empties the
                    // handler queue.
                    handler.sendEmptyMessageDelayed(5, 1000);

                    // At 0, any pending 16 is dropped and sent at once, so entry is not delayed
                    // further.
                    if (countdown <= 0) {
                        handler.removeMessages(16);
                        handler.sendEmptyMessage(16);
                    }
                    break;
                case 200: // server data written to the local store
                    // Sent by MergeCamerasRunnable and ReplaceCamerasDbRunnable, with the server
                    // response as obj.
                    if (msg.obj instanceof BaseResponse) {
                        MyLog.print("CODE_UPDATE_SERVER_DATA_FINISH msg.obj:" + msg.obj);

                        BaseResponse<List<LocationCamera>> rsp = (BaseResponse) msg.obj;

                        BaseMapViewModel.rspCamera.setMillis(rsp.getMillis());
                        // The list is saved to cameras.json and the response millis is stored. The
                        // next launch reads this file and sends these millis in its request.
                        FileDirUtils.saveText("cameras.json", JSON.toJSONString(BaseMapViewModel.rspCamera));
                        PreferenceUtil.setLong("cameras_data_millis", rsp.getMillis());

                        stateHandleData = 2;

                        MyLog.print("stateHandleData = 2; canSkipByUpdateTime:" + canSkipByUpdateTime);
                        // A message 1 dropped during the merge is replayed now. Otherwise another
                        // message 1 follows after 6000 ms.
                        if (canSkipByUpdateTime) {
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessageDelayed(1, 6000);
                        }
                    }

                    break;
                case 16: // time to enter the main page
                    // Opens the gate before trying to enter, so a timed-out splash always tries to
                    // leave.
                    canGoByCamera = true;
                    goToMainActivity();

                    break;
                case 123: // progress of the first local insert
                    // arg1 is the percentage sent by the first-time insert loop in insertCameras.
                    stateTextView.setText("\u521d\u59cb\u5316\u539f\u6444\u50cf\u5934\u6570\u636e(\u4ec51\u6b21)..." + msg.arg1 + "%");

                    // At 100 the text switches after 100 ms to the next status text.
                    if (msg.arg1 >= 100) {
                        stateTextView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stateTextView.setText("\u6b63\u5728\u68c0\u6d4b\u6700\u65b0\u6444\u50cf\u5934\u6570\u636e...");
                            }
                        }, 100);
                    }

                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }

        // Drops every pending message, including the 5 ticks and 16, so no handler case runs after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Stamp from which CamerasDataCallback computes how long the splash still needs to stay.
        resumeTime = System.currentTimeMillis();

        super.onResume();
    }

    @Override
    public void finish() {
        // A pending 16 is removed so the gate timer cannot call goToMainActivity after the
        // activity is finishing.
        if (handler != null && handler.hasMessages(16)) {
            handler.removeMessages(16);
        }

        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BaseApplication.launchState = 1;
        super.onCreate(savedInstanceState);

        // Stored once, on the first open. Later launches use it to compute hours since install.
        if (PreferenceUtil.getLong("first_open_millis") == 0) {
            PreferenceUtil.setLong("first_open_millis", System.currentTimeMillis());
        }

        // Until LaunchFirst is set, the launch page is shown instead and nothing below runs.
        if (!PreferenceUtil.getBoolean("LaunchFirst")) {
            needLaunchPage = true;
        }

        if (needLaunchPage) {
            startActivity(new Intent(this, LaunchPageActivity.class));
            finish();
            return;
        }

        // isFirstLaunch is set here from an installed-app check, not from a launch count.
        AppState.isFirstLaunch = CommonUtil.checkHasInstalledApp("com.zcbl.bjjj_driving");

        // With the moren token, login and VIP are off and store_review_millis becomes 1, which
        // later launches treat as logged out.
        if ("moren".equals(AppState.token)) {
            AppState.isLoggedIn = false;
            AppState.isVip = false;

            AppState.launchTime = 1;
            PreferenceUtil.setLong("store_review_millis", 1);

        } else {
            // store_review_millis 0 means no answer yet. 1 means logged out. Any other positive
            // value is copied into AppState.launchTime.
            long _storeReviewMillis = PreferenceUtil.getLong("store_review_millis");
            if (_storeReviewMillis > 0) {
                AppState.launchTime = _storeReviewMillis;
            }

            if (_storeReviewMillis == 1) {
                AppState.isLoggedIn = false;
            } else {
                // Logged in while now is before launchTime, or when the installed-app check gave
                // false.
                AppState.isLoggedIn = System.currentTimeMillis() < AppState.launchTime || !AppState.isFirstLaunch;

                // Whole hours since first open; for example, 30 hours 10 minutes gives 30.
                long hoursInstall = (System.currentTimeMillis() - PreferenceUtil.getLong("first_open_millis")) / (3600 * 1000);

                // The server is asked again when logged in, when it has never answered, or within
                // 12 hours of install.
                if (AppState.isLoggedIn || _storeReviewMillis == 0 || hoursInstall < 12) {
                    reportStoreReview(hoursInstall);

                }
            }
        }

        StatusBarUtil.setLightMode(this);

        setContentView(R.layout.activity_splash);

        PreferenceUtil.setInt("times_start_app", PreferenceUtil.getInt("times_start_app", 0) + 1);

        initViews();

        // Runs in parallel with the camera loading, and nothing waits for its result.
        fetchLatestCameras();

        // The ad loads when launchTime is 1 or the channel is not the special one.
        if (AppState.launchTime == 1 || !NaviHelper.isSpecialChannel()) {
            initAd();

        }

        // Reading preferences and parsing the camera file run off the main thread. readCamerasData
        // ends by starting the database fill or the server request, and isVipLevel uses retryLevel
        // from here on.
        ThreadPools.executor().execute(new Runnable() {
            @Override
            public void run() {
                retryLevel = PreferenceUtil.getInt("vip_source_level", -1);
                readCamerasData();
            }
        });
    }

    void removeCameraByContent(String content) {
        if (content == null) {
            return;
        }
        // Removes every in-memory camera whose content equals the given string. It goes through
        // the iterator so removal during the scan is allowed. A null content returns early and
        // removes nothing.
        Iterator<LocationCamera> iterator = BaseMapViewModel.rspCamera.getData().iterator();
        while (iterator.hasNext()) {
            LocationCamera locationCamera = iterator.next();
            if (content.equals(locationCamera.getContent())) {
                iterator.remove();
            }
        }
    }

    /**
     * Fills the empty local database with the cameras held in memory, then requests server data.
     */
    private void insertCameras() {
        CameraRepository.queryFirst(new DataCallback<CameraPosition>() {
            @Override
            public void onResult(CameraPosition data) {
                // Only an empty table is filled. If any row exists, this callback does nothing.
                if (data == null) {
                    MyLog.print("CameraPosition data=null \u5f00\u59cb\u63d2\u5165\u6570\u636e");

                    // Size taken before the worker starts. The loop reads items by index from the
                    // shared list.
                    final int count = BaseMapViewModel.rspCamera.getData().size();

                    ThreadPools.executor().execute(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < count; i++) {
                                LocationCamera item = BaseMapViewModel.rspCamera.getData().get(i);
                                CameraPosition cameraPosition = new CameraPosition(item.getLat(), item.getLng(), i, item.getName(), item.getContent(), item.getTag(), item.getPassPois(), item.getType(), item.getText());
                                // Checked for each item, so a full replace started by
                                // CamerasDataCallback stops this loop. The row built for that item
                                // is not inserted.
                                if (!insertEnable) {
                                    break;
                                }
                                // Progress goes out every 100 items after the first; for example,
                                // i 300 of 1200 sends 25%.
                                if (i % 100 == 0 && i > 30) {
                                    Message msg = Message.obtain();
                                    msg.what = 123;
                                    msg.arg1 = i * 100 / count;
                                    handler.sendMessage(msg);
                                }
                                AppDatabase.getInstance(BaseApplication.getContext()).cameraPositionDao().insert(cameraPosition);
                            }

                            // Only a complete insert reports 100% and goes on to ask the server;
                            // an interrupted one stops here.
                            if (insertEnable) {
                                Message msg = Message.obtain();
                                msg.what = 123;
                                msg.arg1 = 100;
                                handler.sendMessage(msg);

                                MyLog.print("insertData() execed success");

                                requestCamerasData();

                            } else {
                                MyLog.print("insertData() \u4e2d\u65ad insertEnable:false");
                            }
                        }
                    });
                }
            }
        });
    }

    private boolean hasFuelApp() {
        // True when any of the five listed packages is installed. The checks stop at the first one
        // found.
        if (CommonUtil.checkHasInstalledApp("cn.com.hkgt.gasapp")) {
            return true;
        }
        if (CommonUtil.checkHasInstalledApp("com.sunboxsoft.charge.institute")) {
            return true;
        }

        if (CommonUtil.checkHasInstalledApp("com.jtjr99.jiayoubao")) {
            return true;
        }

        if (CommonUtil.checkHasInstalledApp("com.czb.chezhubang")) {
            return true;
        }

        if (CommonUtil.checkHasInstalledApp("cn.TuHu.android")) {
            return true;
        }

        return false;
    }

    private void initViews() {
        splashContainer = findViewById(R.id.splash_container);
        stateTextView = findViewById(R.id.tvStateCheckCameras);
        progressBar = findViewById(R.id.progressBar);
        // MULTIPLY tints the spinner with the white_trans colour.
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(this, R.color.white_trans), PorterDuff.Mode.MULTIPLY);

        backgroundImage = findViewById(R.id.ivBackground);
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap first prefers a market page for pkgName. Next comes the goods handler,
                // then the web URL when apkUrl is empty, or otherwise a download of apkUrl.
                if (TextUtils.isEmpty(pkgName)) {
                    pkgName = PreferenceUtil.getString("ad_apk_pkg_name");
                }

                if (!TextUtils.isEmpty(pkgName)) {
                    CommonUtil.goJumpMarket(pkgName);
                } else {
                    if (TextUtils.isEmpty(apkUrl)) {
                        apkUrl = PreferenceUtil.getString("ad_splash_apk_url");
                    }
                    if (TextUtils.isEmpty(webUrl)) {
                        webUrl = PreferenceUtil.getString("ad_my_web_url");
                    }

                    if (appGoods == null) {
                        String goodsJson = PreferenceUtil.getString("ad_goods_id_json");
                        if (!TextUtils.isEmpty(goodsJson)) {
                            try {
                                appGoods = JSON.parseObject(goodsJson, AppGoods.class);
                            } catch (Exception e) {
                                MyLog.printError(e);
                            }
                        }
                    }
                    // When the goods handler does not take the tap, an empty apkUrl falls back to
                    // the web URL, or to a toast if that is empty too.
                    if (!GoodsHelper.handle(appGoods)) {
                        if (TextUtils.isEmpty(apkUrl)) {
                            if (!TextUtils.isEmpty(webUrl)) {
                                CommonUtil.openExternalBrowser(SplashActivity.this, webUrl);
                            } else {
                                UiUtils.showToast("\u53d1\u751f\u9519\u8bef\uff0cweb url \u4e3a\u7a7a");
                            }
                        } else {
                            // The download needs MANAGE_EXTERNAL_STORAGE. A denial does nothing.
                            XXPermissions.with(SplashActivity.this).
                                    permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    UiUtils.showLongToast("\u5b89\u88c5\u5305\u540e\u53f0\u4e0b\u8f7d\u4e2d...");

                                    downloadAd();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {

                                }
                            });

                        }
                    }
                }

                // Recorded for every tap, whichever branch ran.
                PreferenceUtil.setInt("ad_splash_clicked", 1);
            }
        });

        // Hidden at start, so the listener fires only once the image is made visible.
        backgroundImage.setVisibility(View.GONE);
    }

    private boolean isAdAllowed() {
        // True only when the installed-app check in AppState.isFirstLaunch is false and a second
        // package is absent. It is used when the review request fails.
        return !AppState.isFirstLaunch && !CommonUtil.checkHasInstalledApp("com.tmri.app.main");
    }

    boolean isVipLevel() {
        // retryLevel 0 to 8 counts as VIP; the default -1 and values of 9 or more do not.
        return retryLevel >= 0 && retryLevel < 9;
    }

    private void initAd() {
        ttAdNative = AdSdk.getInstance().createAdNative(this);
        loadSplashAd();
    }

    private void loadSplashAd() {
        if (useTestAd) {
            adId = "YOUR_TEST_SPLASH_CODE_ID";
        } else {
            adId = "YOUR_SPLASH_CODE_ID";
        }
        SplashAdCallback callback = new SplashAdCallback(this, useTestAd);

        // displaySize[0] is the width and displaySize[1] the height, in px, of the content area.
        int[] displaySize = UiUtils.getDisplayContentPx(SplashActivity.this);
        int bottomHeight = BaseApplication.getContext().getResources().
                getDimensionPixelSize(R.dimen.splash_bottom_height);

        // height left for the ad above the bottom bar
        int surplusHeight = displaySize[1] - bottomHeight;

        if (MyLog.isDebug) {
            MyLog.print("getDisplayContentPx, width:" + displaySize[0] + ", height:" + displaySize[1]);
            MyLog.print("getStatusBarHeight:" + StatusBarUtil.getStatusBarHeight());
            MyLog.print("UiUtils.getHeightPx:" + UiUtils.getHeightPx(this));
            MyLog.print("UiUtils.hasNotchScreen:" + UiUtils.hasNotchScreen(this));
            MyLog.print("UiUtils.hasVirtualNaviBar:" + UiUtils.hasVirtualNaviBar(this));
            MyLog.print("UiUtils.getVirtualBarHeight:" + UiUtils.getVirtualBarHeight(this));
            MyLog.print("UiUtils.getScreenHeight():" + UiUtils.getScreenHeight());
            MyLog.print("UiUtils.getScreenWidth():" + UiUtils.getScreenWidth());
            MyLog.print("UiUtils.getRealHeight():" + UiUtils.getRealHeight(this));
            int[] dpWidthHeight = UiUtils.getDisplayContentPx(this);
            MyLog.print("getDisplayContentPx width:" + dpWidthHeight[0] + " height:" + dpWidthHeight[1]);
        }
        // The express view gets the full width and the height above the bottom bar, both in dp;
        // for example, 2200 px of content minus a 300 px bar leaves 1900 px.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setExpressViewAcceptedSize(UiUtils.px2dp(displaySize[0]), UiUtils.px2dp(surplusHeight))
                .build();

        // The last argument, 4000, is the load timeout in ms given to the SDK.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                MyLog.e("onSplashLoadFail() called with" + ", csjAdError:" +
                        (csjAdError != null ? csjAdError.getCode() + "/" + csjAdError.getMsg() : "null"));

                // A load or render failure goes straight to goToMainActivity, which still waits
                // for canGoByCamera.
                goToMainActivity();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                MyLog.d("onSplashLoadSuccess() called, csjSplashAd:" + csjSplashAd);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                MyLog.e("onSplashRenderFail() called with: csjSplashAd = [" + csjSplashAd + "], csjAdError = [" + csjAdError + "]");
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                MyLog.d("onSplashRenderSuccess() called with: csjSplashAd = [" + csjSplashAd + "]");
                if (csjSplashAd == null) {
                    return;
                }

                // If the activity has no container or is finishing, the ad is skipped and entry is
                // tried at once.
                if (splashContainer == null || SplashActivity.this.isFinishing()) {
                    goToMainActivity();
                    return;
                }

                splashAd = csjSplashAd;

                splashAd.showSplashView(splashContainer);
                splashAd.setSplashAdListener(callback);

                // Download-type ads get a listener that logs their progress.
                if (csjSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    DownloadProgressListener downloadListener = new DownloadProgressListener();
                    splashAd.setDownloadListener(downloadListener);
                }

                // When the helper reports the ad finished, the container is emptied and entry is
                // tried.
                SplashAdHelper.getInstance().show(SplashActivity.this, splashAd, splashAd.getSplashView(), new SplashAdHelper.Callback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        if (splashContainer != null) {
                            splashContainer.removeAllViews();
                        }

                        goToMainActivity();
                    }
                });
            }
        }, 4000);
    }

    private void readCamerasData() {
        MyLog.print("[readCamerasData called] \u8bfb\u53d6\u672c\u5730\u7684\u6444\u50cf\u5934\u6570\u636e");

        // Without a stored value, the wai and peak switches default to on and only-peak to off.
        BaseMapViewModel.waiCameraEnabled = PreferenceUtil.getInt("state_camera_wai_switch", 1) == 1;
        BaseMapViewModel.peakCameraEnabled = PreferenceUtil.getInt("state_camera_peak_switch", 1) == 1;
        BaseMapViewModel.onlyPeakCameraEnabled = PreferenceUtil.getInt("state_camera_only_peak_switch", 0) == 1;

        String camerasJson = FileDirUtils.readText("cameras.json");

        // after an app update the bundled raw data replaces the saved file and the database
        boolean updateFromApkJson = true;

        int versionCode = CommonUtil.getVersionCode(BaseApplication.getContext());
        // A changed version code forces the raw data to be reloaded, and the gate timer (message
        // 16) gets 32000 ms instead of 16000 ms.
        if (PreferenceUtil.getInt("version_code") != versionCode) {
            updateFromApkJson = true;
            handler.sendEmptyMessageDelayed(16, 32000);
        } else {
            handler.sendEmptyMessageDelayed(16, 16000);
            updateFromApkJson = false;
        }
        // The raw resource is also used when no saved file content exists.
        if (TextUtils.isEmpty(camerasJson) || updateFromApkJson) {
            InputStream inputStream = BaseApplication.getContext().getResources().openRawResource(R.raw.cameras);
            StringBuilder sb = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                // Lines are joined without separators, and the JSON parser does not need them.
                for (String line = null; (line = reader.readLine()) != null; ) {
                    sb.append(line);
                }
                camerasJson = sb.toString();
            } catch (IOException e) {
                MyLog.printError(e);
            } catch (Exception e) {
                MyLog.printError(e);
            }

            // The version is stored right after reading, so the next launch with the same version
            // uses the saved file.
            PreferenceUtil.setInt("version_code", versionCode);

            RspCamera rspCamera = JSON.parseObject(camerasJson, RspCamera.class);

            // Three fixed cameras are appended to the raw list and also kept in extraCameras for a
            // later full replace.
            extraCameras.add(new LocationCamera(39.99663639, 116.49595917, 2,
                    "\u4eac\u5bc6\u8def\u4e94\u5143\u6865\u5357\u5929\u6865 \u5357\u5317\u53cc\u5411(ADD)", null, "/content/?528.html"));
            extraCameras.add(new LocationCamera(39.998151, 116.499023, 2,
                    "\u673a\u573a\u9ad8\u901f\u4e94\u5143\u6865\u5357  \u8fdb\u51fa\u4eac\u53cc\u5411(ADD)", null, "/content/?502.html"));
            extraCameras.add(new LocationCamera(40.0591016, 116.6479427, 2,
                    "\u9f99\u5858\u8def\u9f99\u82cf\u8def\u6865\u897f \u4e1c\u897f\u53cc\u5411(ADD)", null, "/content/?312.html"));

            rspCamera.getData().addAll(extraCameras);

            BaseMapViewModel.rspCamera = rspCamera;
        } else {
            BaseMapViewModel.rspCamera = JSON.parseObject(camerasJson, RspCamera.class);
        }

        // The data timestamp is stored so requestCamerasData sends it as millis.
        PreferenceUtil.setLong("cameras_data_millis", BaseMapViewModel.rspCamera.getMillis());

        MyLog.print("updateFromApkJson:" + updateFromApkJson);
        // Reloaded data clears the table and refills it through insertCameras, which requests
        // server data when done. Otherwise the request goes out at once.
        if (updateFromApkJson) {
            CameraRepository.clearAll(new DataCallback() {
                @Override
                public void onResult(Object data) {
                    MyLog.print("\u5220\u9664sqlite\u91cc\u9762\u6570\u636e\uff0c\u91cd\u65b0\u63d2\u5165\u6570\u636e");
                    insertCameras();
                }
            });
        } else {
            requestCamerasData();

        }
    }

    private void requestCamerasData() {
        MyLog.print("[reqCamerasData called] \u8bf7\u6c42\u7f51\u7edc\u6444\u50cf\u5934\u6570\u636e");
        // Asks for camera changes, with the stored data millis and the app version as query
        // values. The reply goes to CamerasDataCallback.
        final int versionCode = CommonUtil.getVersionCode(BaseApplication.getContext());
        final long millis = PreferenceUtil.getLong("cameras_data_millis");
        EasyHttp.doGetDES("chejinjing/cameras_data.php" + "?millis=" + millis + "&version=" + versionCode, null,
                new CamerasDataCallback(this, millis));
    }

    private void fetchLatestCameras() {
        EasyHttp.doGet("chejinjing/cameras_latest.php", null, new ListCallback<LocationCamera>() {
            @Override
            public void onResponseList(BaseResponse<List<LocationCamera>> rsp) {
                // Adds the content of every camera in the reply to
                // BaseMapViewModel.latestCameraIds. A null reply or list adds nothing.
                if (rsp != null && rsp.getData() != null) {
                    for (LocationCamera item : rsp.getData()) {
                        BaseMapViewModel.latestCameraIds.add(item.getContent());
                    }
                }
            }
        });
    }

    private void reportStoreReview(long hoursInstalled) {
        // Posts install facts to the server and sets AppState.isLoggedIn, launchTime and isVip
        // from the reply.
        MyLog.print("reqStateStoreReview hoursInstalled:" + hoursInstalled);

        boolean hasBjjj = CommonUtil.checkHasInstalledApp("com.tmri.app.main");
        // Holds the installed-app check from onCreate.
        boolean farAwayFromA1 = AppState.isFirstLaunch;
        boolean hasFuelApp = hasFuelApp();
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("channel", AppState.token);
        map.put("v", CommonUtil.getVersionCode(BaseApplication.getContext()));
        map.put("pkgName", BaseApplication.getContext().getPackageName());
        map.put("hoursInstalled", hoursInstalled);

        StringBuilder sb = new StringBuilder();
        // Each flag goes into the map only when it is 1, so a 0 is sent by leaving the key out.
        if (hasBjjj) {
            map.put("jg", 1);
            sb.append("jg12123:1, ");
        } else {
            sb.append("jg12123:0, ");
        }
        if (hasFuelApp) {
            map.put("jiayou", 1);
            sb.append("jiayou:1, ");
        } else {
            sb.append("jiayou:0, ");
        }
        if (farAwayFromA1) {
            map.put("bjjj", 1);
            sb.append("bjjj:1, ");
        } else {
            sb.append("bjjj:0, ");
        }

        if (CommonUtil.checkHasInstalledApp("cn.gov.tax.its")) {
            map.put("grsds", 1);
            sb.append("grsds:1, ");
        } else {
            sb.append("grsds:0, ");
        }

        EasyHttp.doPostDES("chejinjing/app_state_s_r_cjj1.php", map, new GenericsCallback<RspStateSR>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                // A failed request still turns login on when isAdAllowed is true.
                if (isAdAllowed()) {
                    AppState.isLoggedIn = true;
                }
            }

            @Override
            public void onResponse(BaseResponse<RspStateSR> baseResponse) {
                if (baseResponse != null && baseResponse.getCode() == 0 && baseResponse.getData() != null) {
                    // State above 0 stores a large launchTime, so onCreate's now-before-launchTime
                    // check keeps login on at later launches. State 0 or less stores 1, which
                    // onCreate treats as logged out.
                    if (baseResponse.getData().getState() > 0) {
                        AppState.isLoggedIn = true;
                        AppState.launchTime = 4070935302000L;
                        PreferenceUtil.setLong("store_review_millis", 4070935302000L);
                    } else {
                        AppState.isLoggedIn = false;
                        AppState.launchTime = 1;
                        PreferenceUtil.setLong("store_review_millis", 1);
                    }

                    // adsRemove above 0 turns VIP on; 0 leaves the current value.
                    if (baseResponse.getData().getAdsRemove() > 0) {
                        AppState.isVip = true;
                    }
                }
            }
        });
    }

    private void downloadAd() {
        // Download folder under the root directory. If it cannot be created, an error is reported
        // and nothing is downloaded.
        final String path = FileDirUtils.getRootDir() + File.separator + "CheJinJing" + File.separator + "download";
        File fileSource = new File(path);
        if (!fileSource.exists()) {
            boolean response = fileSource.mkdirs();
            if (!response) {
                ErrorReporter.report("\u5e7f\u544aapk\u4e0b\u8f7d\uff0c\u521b\u5efa\u672c\u5730\u76ee\u5f55fail", "ads");

                return;
            }
        }

        // The file is saved first as ad_temp.apk and renamed to app_from_ad.apk before install.
        OkGo.<File>get(apkUrl).execute(new FileCallback(path, "ad_temp.apk") {

            @Override
            public void onSuccess(Response<File> rsp) {
                File rspFile = rsp.body();
                MyLog.d("onResponse() called with: response = " + " path:" + rspFile.getAbsolutePath() + "; rspFile.length():" + rspFile.length());

                if (rspFile.exists()) {
                    // files of 10 KB or less are not a usable apk
                    if (rspFile.length() > 10240) {
                        File apkFile = new File(path, "app_from_ad.apk");
                        // An older app_from_ad.apk is removed so its name is free for the rename.
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }

                        rspFile.renameTo(apkFile);

                        CommonUtil.installApk(SplashActivity.this, apkFile);
                    } else {
                        rspFile.delete();

                        if (!TextUtils.isEmpty(webUrl)) {
                            CommonUtil.openExternalBrowser(SplashActivity.this, webUrl);
                        }
                    }
                } else {

                    // When no file arrived, the web URL opens instead, if set.
                    if (!TextUtils.isEmpty(webUrl)) {
                        CommonUtil.openExternalBrowser(SplashActivity.this, webUrl);
                    }
                }
            }
        });
    }

    private void startDefaultDelay() {
        goToMainActivityDelayed(splashDelay);
    }

    private void goToMainActivityDelayed(long delayMillis) {
        // Hides the spinner, opens the gate, schedules message 16 after delayMillis and lets a tap
        // on the status text enter at once.
        progressBar.hide();
        canGoByCamera = true;
        handler.sendEmptyMessageDelayed(16, delayMillis);

        stateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canGoByCamera = true;
                goToMainActivity();
            }
        });
    }

    /**
     * synchronized together with isEntered keeps two callers, such as message 16 and the ad close,
     * from both starting MainActivity.
     */
    private synchronized void  goToMainActivity() {
        MyLog.print("goToMainActivity called canGoByCamera:" + canGoByCamera + "; isEntered:" + isEntered);

        if (!canGoByCamera) {
            return;
        }

        // No camera list yet means no entry, and a later call has to try again.
        if (BaseMapViewModel.rspCamera == null || BaseMapViewModel.rspCamera.getData() == null) {
            return;
        }

        if (!isEntered) {
            isEntered = true;

            startActivity(new Intent(this, MainActivity.class));
            // finish also drops a pending 16.
            finish();
        }
    }

    /**
     * Logs splash ad events and tries to enter when the ad closes. The activity is held weakly and
     * used only for the null check in logEvent.
     */
    public class SplashAdCallback implements CSJSplashAd.SplashAdListener {
        private final WeakReference<Activity> activityRef;

        public SplashAdCallback(final Activity activity, final boolean useTestAd) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            MyLog.d("onAdShow");
            logEvent(activityRef.get(), "\u5f00\u5c4f\u5e7f\u544a\u5c55\u793a");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            MyLog.d("onSplashAdClick \u5f00\u5c4f\u5e7f\u544a\u70b9\u51fb");

            // A click removes the pending 16, so the gate timer cannot switch to MainActivity
            // while the click is handled.
            handler.removeMessages(16);
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            // closeType values 1, 2 and 3 each log their own event; any other value logs nothing.
            if (closeType == 1) {
                logEvent(activityRef.get(), "\u5f00\u5c4f\u5e7f\u544a\u70b9\u51fb\u8df3\u8fc7 ");
            } else if (closeType == 2) {
                logEvent(activityRef.get(), "\u5f00\u5c4f\u5e7f\u544a\u70b9\u51fb\u5012\u8ba1\u65f6\u7ed3\u675f");
            } else if (closeType == 3) {
                logEvent(activityRef.get(), "\u70b9\u51fb\u8df3\u8f6c");
            }

            // If camera data is not ready, the splash stays with a toast, and a later message 16
            // or 1 handles entry.
            if (!canGoByCamera) {
                UiUtils.showToastColorful("\u6b63\u5728\u68c0\u6d4b\u65b0\u6444\u50cf\u5934\u6570\u636e");
            } else {

                goToMainActivity();
            }
        }

        private void logEvent(Context context, String msg) {
            // Nothing is logged once the activity is gone or for an empty message.
            if (context == null || TextUtils.isEmpty(msg))
                return;
            MyLog.d(msg);
        }
    }

    private class DownloadProgressListener implements TTAppDownloadListener {

        /**
         * Limits the active-download log to its first call.
         */
        boolean hasShow = false;

        @Override
        public void onIdle() {
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                MyLog.d("\u4e0b\u8f7d\u4e2d...");
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            MyLog.d("\u4e0b\u8f7d\u6682\u505c...");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            MyLog.d("\u4e0b\u8f7d\u5931\u8d25...");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            MyLog.d("\u4e0b\u8f7d\u5b8c\u6210...");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            MyLog.d("\u5b89\u88c5\u5b8c\u6210...");
        }
    }

    static {
        // Loads the native library once, when the class is first loaded and before any instance
        // exists.
        System.loadLibrary("native-lib");
    }
}
