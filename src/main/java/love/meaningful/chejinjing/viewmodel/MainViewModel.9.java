package love.meaningful.chejinjing.viewmodel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jeremyliao.liveeventbus.LiveEventBus;

import lib.shared.CrashReporter;
import lib.shared.base.callback.DialogCallback;
import lib.shared.base.dialog.PrivacyDialog;
import lib.shared.base.dialog.span.SpanClickListener;
import lib.shared.base.thread.ThreadPools;
import lib.shared.map.ads.AdManager;
import lib.shared.map.ads.AdSdk;
import lib.shared.map.callback.ResultCallback;
import lib.shared.map.config.AppState;
import lib.shared.map.helper.CheckCameraHelper;
import app.ads.MapStateHolder;
import app.ads.NaviHelper;
import app.ads.RouteUploadHelper;
import app.ads.StoreReviewUploader;
import lib.shared.map.ui.dialog.AutoResultDialog;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import love.meaningful.chejinjing.bean.BjLimitBean;
import love.meaningful.chejinjing.bean.DataBasic;
import love.meaningful.chejinjing.bean.RspDriveTimes;
import love.meaningful.chejinjing.bean.RspStoreReview;
import love.meaningful.chejinjing.bean.ServerConfig;
import love.meaningful.chejinjing.db.AppDatabase;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.chejinjing.db.entity.RouteBean;
import love.meaningful.chejinjing.ui.DrawNativeExpressVideoActivity;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.ReportEvent;
import love.meaningful.impl.utils.SpannableUtils;
import love.meaningful.impl.utils.UiUtils;

/**
 * Main map screen state. It listens for navigation callbacks itself, registering in onCreate
 * through addAMapNaviListener, so routes it calculates report back here.
 */
public class MainViewModel extends BaseMapViewModel implements AMapNaviListener {

    public ActivityResultLauncher<Intent> intentLauncher;
    public NaviLatLng startNaviLatLng;
    public PrivacyDialog loadingDialog;  // 广告对话框
    public AMapNavi aMapNavi;
    public NaviLatLng endNaviLatLng;
    public boolean initialized;
    public PrivacyDialog hintDialog;
    public MyLocationStyle myLocationStyle;
    public List<BjLimitBean> limitList;
    public TTAdNative adNative;
    public TTRewardVideoAd rewardVideoAd;
    public RspDriveTimes driveTimes;
    public PrivacyDialog vipDialog;
    /**
     * Loaded in onCreate from the "route_mode_auto_hand" preference. When it is 0,
     * onCalculateRouteSuccess also stores the drawn path in MapStateHolder.
     */
    public final ObservableInt routeMode = new ObservableInt(0);
    /**
     * Set to 2 whenever a "cal_route_complete" event arrives, whatever its value.
     */
    public final ObservableInt calRouteState = new ObservableInt(0);
    public final ObservableInt adminLevelState = new ObservableInt(0);
    public ObservableField<MyPoi> endPoi = new ObservableField<>();

    public ObservableField<String> hintText = new ObservableField<>();
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableBoolean adDialogShown = new ObservableBoolean(false);
    public ObservableBoolean collectHintShown = new ObservableBoolean(false);

    public ObservableInt cameraPanelVisibility = new ObservableInt(View.GONE);
    public ObservableInt adVisibility = new ObservableInt(View.GONE);
    public ObservableInt wayPointCount = new ObservableInt(0);
    public ObservableInt badgeCount = new ObservableInt(0);

    public int currentIndex = 0;
    public int adSkipSeconds = 30;                       // 广告跳过倒计时（秒）
    public boolean isAdsAllowed = true;                   // 是否播放激励视频
    public boolean adShowEnabled = true;
    public boolean isLimitShown = false;
    public boolean hasNavigated = false;
    public boolean hasShownFirstLoc = false;
    /**
     * Compared against now in playRewardAds. The reward ad is offered only when more than 5
     * minutes (300000 ms) have passed since this value.
     */
    public long lastAdsRewardMillis = 0L;             // 上次播放激励视频时间戳
    public boolean routeRecalcPending = false;

    public ObservableInt cameraCountdown = new ObservableInt();
    public final ObservableList<Tip> tipList = new ObservableArrayList<>();
    public final ObservableField<String> inputKey;
    public ObservableField<String> dialogMessage;
    // 0-默认，2-检测成功，-2-检测失败
    public ObservableInt cameraState;
    public AutoResultDialog dialogAutoResult;
    public Observable.OnPropertyChangedCallback mPropertyChangedCallback;
    public boolean isGpsLoss;
    public boolean isCheckCurrLoc;
    public ObservableBoolean isLimitEnabled;
    public final List<NaviLatLng> wayPoints;
    public List<NaviLatLng> endPoints;
    public ObservableInt routePathCount;
    public HashSet idSet;
    public ObservableBoolean isRouteLoading;
    public boolean isAdPlaying;
    public boolean isNaviPaused;
    public boolean routeChanged;
    public boolean isRewardReady;

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        MyLog.e("onCalculateRouteFailure() called with: aMapCalcRouteResult = [" + aMapCalcRouteResult + "]");
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        routePathCount.set(0);
        HashMap<Integer, AMapNaviPath> naviPaths = aMapNavi.getNaviPaths();
        clearRouteOverlays();
        if (routeIds.length > 0) {
            // HashMap.get returns null for an id missing from the map. In that case nothing is
            // drawn, but the mode-0 branch below still runs.
            AMapNaviPath path = naviPaths.get(routeIds[0]);
            if (path != null) {
                drawRoutePath(0, routeIds[0], path);
                routePathCount.set(routePathCount.get() + 1);
            }
            // In mode 0 the path is stored as the navigation path and the count is forced to 1,
            // whether or not the draw above happened.
            if (routeMode.get() == 0) {
                MapStateHolder.state.setNaviPath(path);
                routePathCount.set(1);
            }
        }
        refreshRouteView();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FragmentActivity activity = getActivity();

        // registerForActivityResult has to be called before the activity reaches STARTED, or it
        // throws IllegalStateException. That is why the launcher is created here and not when it
        // is first used.
        intentLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Cancelled or failed results are ignored. Only index 0 or 1 goes on: 0
                        // maps to route selection 2 and 1 maps to selection 3.
                        if (result.getResultCode() != Activity.RESULT_OK) {
                            return;
                        }
                        int index = result.getData().getIntExtra("key_index", 0);
                        if (index < 0 || index > 1) return;
                        if (MainViewModel.isAutoZoom(MainViewModel.this) || MyLog.isDebug) {
                            // Throttles the express ad to at most one load per hour (3600000 ms).
                            // The timestamp is stamped only when a load is started.
                            if (System.currentTimeMillis() - MainViewModel.getLastRecalcMillis(MainViewModel.this) > 3600000L) {
                                MyLog.d("mLauncherOpenRealTimeLoc onActivityResult loadExpressAd YOUR_EXPRESS_AD_CODE_ID");
                                AdManager.getInstance().loadExpressAd(activity, "YOUR_EXPRESS_AD_CODE_ID", true);
                                MainViewModel.setLastRecalcMillis(MainViewModel.this, System.currentTimeMillis());
                            }
                        }
                        isLoading.set(true);

                        if (index == 0) {
                            MainViewModel.updateRouteSelection(MainViewModel.this, 2);
                        } else if (index == 1) {
                            MainViewModel.updateRouteSelection(MainViewModel.this, 3);
                        }
                        // Message 31 fires after 1 s in debug builds and after 240 s (4 minutes)
                        // otherwise.
                        uiHandler.sendEmptyMessageDelayed(31, MyLog.isDebug ? 1000L : 240000L);
                    }
                });
        // Debug-only replay. A RouteBean passed in the launching intent is fed back through
        // onActivityResult as if it had been returned. The second -1 equals Activity.RESULT_OK.
        if (MyLog.isDebug && RouteUploadHelper.getInstance().isEnabled()) {
            Intent intent = new Intent();
            Object objectExtra = activity.getIntent().getParcelableExtra("key_object");
            if (objectExtra instanceof RouteBean) {
                intent.putExtra("key_object", (RouteBean) objectExtra);
                onActivityResult(-1, -1, intent);
            }
        }
        // Gives later reads of AppState.serverConfig an empty default object instead of null.
        if (AppState.serverConfig == null) {
            AppState.serverConfig = new ServerConfig();
        }
        int key_camera_wai_switch_clicked = PreferenceUtil.getInt("camera_wai_switch_clicked");
        // A stored value of 0 means the switch has never been clicked, so its hint shows and
        // message 300 fires after 6 s. Otherwise the peak-hour hint shows with an 8 s delay, but
        // only in peak hours.
        if (key_camera_wai_switch_clicked == 0) {
            hintText.set("\u70b9\u51fb\u6b64\u6309\u94ae\u53ef\u9690\u85cf\u516d\u73af\u5916\u6444\u50cf\u5934 ->");
            uiHandler.sendEmptyMessageDelayed(300, 6000L);
        } else if (BaseMapViewModel.isPeakHour) {
            hintText.set("\u5f53\u524d\u4ec5\u663e\u793a\u9ad8\u5cf0\u671f\u6444\u50cf\u5934 ->");
            uiHandler.sendEmptyMessageDelayed(300, 8000L);
        }

        routeMode.set(PreferenceUtil.getInt("route_mode_auto_hand"));

        loadUserInfo();

        fetchServerConfig();

        try {
            aMapNavi = AMapNavi.getInstance(activity.getApplicationContext());
        } catch (com.amap.api.maps.AMapException e) {
            MyLog.printError(e);
            e.printStackTrace();
            CrashReporter.report(e, "amap");
        }
        // If getInstance threw above, aMapNavi is still unassigned at this point.
        aMapNavi.addAMapNaviListener(this);

        MyLog.print("[MainViewModel called onCreate] mLifecycleOwner:" + mLifecycleOwner);
        requestLocationPermission(false, false);

        inputKey.addOnPropertyChangedCallback(mPropertyChangedCallback);

        // Values ending in 1 (1, 11, 21 …) mean the route was calculated. Values above 10 also
        // mark success at once, before the camera check. 2 means failure and 5 clears the result.
        // Message 321 is removed both on entry and on exit.
        LiveEventBus.get("cal_route_complete", Integer.class)
                .observe(mLifecycleOwner, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        uiHandler.removeMessages(321);
                        calRouteState.set(2);
                        if (integer % 10 == 1) {
                            MyLog.print("EVENT_CAL_ROUTE_COMPLETE onChanged integer:" + integer);
                            if (integer > 10) {
                                cameraState.set(2);
                                dialogMessage.set("\u606d\u559c\uff01\u8def\u7ebf\u89c4\u5212\u6210\u529f");
                                ReportEvent.onEvent("AutoCalRouteSuccess");
                            }
                            // Checks the current navigation path for cameras. An empty or null
                            // result counts as success. If cameras are found on a value above 10,
                            // a 2 is posted back through this same channel, which marks failure.
                            // If they are found on value 1, the camera points become way points
                            // and navigation status is updated.
                            CheckCameraHelper.Checker.checkCameraRoute(MainViewModel.getAMapNavi(MainViewModel.this).getNaviPath(), uiHandler, false, true, new ResultCallback<List<LatLonPoint>>() {
                                @Override
                                public void onResult(List<LatLonPoint> result) {
                                    if (MyLog.isDebug) {
                                        MyLog.print("CheckCameraHelper result called integer:" + integer + "; resultListWay:" + result);
                                    }

                                    if (result == null || result.size() == 0) {
                                        cameraState.set(2);
                                        dialogMessage.set("\u606d\u559c\uff01\u8def\u7ebf\u89c4\u5212\u6210\u529f");
                                        ReportEvent.onEvent("AutoCalRouteSuccess");
                                    } else {
                                        if (integer > 10) {
                                            LiveEventBus.get("cal_route_complete", Integer.class)
                                                    .post(2);
                                        } else {
                                            MapStateHolder.state.setWayPoints(result);
                                            MainViewModel.updateNaviStatus(MainViewModel.this, 0L, true);
                                        }
                                    }
                                }
                            });
                        } else if (integer == 2) {
                            cameraState.set(-2);
                            dialogMessage.set("\u545c\u545c~\u8def\u7ebf\u89c4\u5212\u5931\u8d25");

                            MyLog.print("dialogAutoResult.showNow called 111");
                            // The result dialog is only created lazily here. An existing instance
                            // is reused.
                            if (MainViewModel.getRouteCalculator(MainViewModel.this) == null) {
                                MainViewModel.setRouteCalculator(MainViewModel.this, new AutoResultDialog());
                            }
                            if (MainViewModel.isRouteSaved(MainViewModel.this)) {
                                MainViewModel.clearCurrentRoute(MainViewModel.this);
                            }

                            ReportEvent.onEvent("AutoCalRouteFail");
                        } else if (integer == 5) {
                            dialogMessage.set(null);
                            MainViewModel.setRouteVisible(MainViewModel.this, true);
                            cameraState.set(0);
                        }

                        uiHandler.removeMessages(321);
                    }
                });

        isRouteLoading.set(PreferenceUtil.getBoolean("route_overview_setting", false));

        // Ad SDK setup, preference reads and the app probes below run off the main thread. The
        // delayed work is posted back through uiHandler.
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (MainViewModel.getAdNative(MainViewModel.this) == null) {
                    MainViewModel.setAdNative(MainViewModel.this, AdSdk.getInstance().createAdNative(BaseApplication.getInstance()));
                }
                MainViewModel.showRouteError(MainViewModel.this, "YOUR_REWARD_AD_CODE_ID", 1);
                MainViewModel.setNaviActive(MainViewModel.this, PreferenceUtil.getBoolean("key_camera_warn_dialog", true));
                MyLog.print("isShowCameraWarnDF:" + MainViewModel.isNaviActive(MainViewModel.this));

                if (PreferenceUtil.getInt("admin_level", 0) > 0) {
                    adminLevelState.set(2);
                }
                // The review upload runs for logged-in users, or for anyone while the clock is
                // before the fixed epoch-millisecond cutoff. It is delayed 1 s.
                if (AppState.isLoggedIn || System.currentTimeMillis() < 1701856801000L) {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StoreReviewUploader.uploadReview(BaseApplication.getInstance(), new GenericsCallback<RspStoreReview>() {
                                @Override
                                public void onError(Throwable error) {
                                    super.onError(error);
                                    // A failed upload clears both flags, the same as a response
                                    // reporting that the app is not installed.
                                    MainViewModel.setMapVisible(MainViewModel.this, false);
                                    MainViewModel.setAutoZoom(MainViewModel.this, false);
                                }

                                @Override
                                public void onResponse(BaseResponse<RspStoreReview> response) {
                                    // The response is acted on only for logged-in or VIP users,
                                    // and only when it carries data.
                                    if (AppState.isLoggedIn || AppState.isVip) {
                                        if (response != null && response.getData() != null) {
                                            if (!response.getData().isAppInstalled()) {
                                                MyLog.print("MapConfig.sIsStoreReview || MapConfig.sIsRemoveAd, set isPlayAds:false");
                                                MainViewModel.setMapVisible(MainViewModel.this, false);
                                                MainViewModel.setAutoZoom(MainViewModel.this, false);
                                                MainViewModel.setRouteChanged(MainViewModel.this, true);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }, 1000L);
                }
                // The probe runs only while the preference is empty, so in practice it runs once.
                // Names are joined with "|" and the trailing one is dropped, for example
                // "taobao|jd". With no matches, "empty" is stored instead, so the preference is
                // never left empty and the probe does not repeat.
                if (TextUtils.isEmpty(PreferenceUtil.getString("pkg_shopping_apps"))) {
                    StringBuilder builder = new StringBuilder();
                    if (CommonUtil.checkHasInstalledApp("com.taobao.taobao")) {
                        builder.append("taobao|");
                    }
                    if (CommonUtil.checkHasInstalledApp("com.xunmeng.pinduoduo")) {
                        builder.append("pdd|");
                    }
                    if (CommonUtil.checkHasInstalledApp("com.jingdong.app.mall")) {
                        builder.append("jd|");
                    }
                    if (CommonUtil.checkHasInstalledApp("com.tmall.wireless")) {
                        builder.append("tmall|");
                    }
                    String pkg = builder.toString();
                    if (pkg != null && pkg.endsWith("|")) {
                        pkg = pkg.substring(0, pkg.length() - 1);
                    }
                    if (TextUtils.isEmpty(pkg)) {
                        pkg = "empty";
                        PreferenceUtil.setString("pkg_shopping_apps", pkg);
                    } else {
                        PreferenceUtil.setString("pkg_shopping_apps", pkg);
                    }
                }
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Sent 4 s after the background setup, with the version code as a string.
                        NaviHelper.uploadDeviceInfoOnce(String.valueOf(CommonUtil.getVersionCode(BaseApplication.getInstance())));
                    }
                }, 4000L);
            }
        });

        // Asks the user to turn on GPS through the dialog message. This is checked once, at
        // creation.
        if (!NaviHelper.isGpsOpen(BaseApplication.getInstance())) {
            dialogMessage.set(BaseApplication.getInstance().getString(love.funny.helpful.chejinjing.R.string.please_open_gps));
        }

        collectHintShown.set(true);
        LiveEventBus.get("vip_pay_success").observe(mLifecycleOwner, new Observer<Object>() {
            @Override
            public void onChanged(Object ojb) {
                MainViewModel.setAutoZoom(MainViewModel.this, false);
                MainViewModel.setMapVisible(MainViewModel.this, false);
                // The toast appears only if the ad dialog was actually on screen and gets
                // dismissed.
                if (MainViewModel.getLoadingDialog(MainViewModel.this) != null && MainViewModel.getLoadingDialog(MainViewModel.this).isShowing()) {
                    MainViewModel.getLoadingDialog(MainViewModel.this).dismiss();
                    UiUtils.showToastColorful("\u652f\u4ed8\u6210\u529f\uff0c\u5df2\u8df3\u8fc7\u5e7f\u544a");
                }
                // Payment with no VIP time left grants 12 hours (43200000 ms) from now and records
                // the start time. Existing VIP time is left unchanged.
                if (AppState.currentUser.fetchVipLeftMillis() == 0L) {
                    AppState.currentUser.setVipToMillis(System.currentTimeMillis() + 43200000L);
                    AppState.currentUser.setVipStartMillis(System.currentTimeMillis());
                }
                if (MainViewModel.getPendingTask(MainViewModel.this) != null && MainViewModel.getPendingTask(MainViewModel.this).isShowing()) {
                    MainViewModel.getPendingTask(MainViewModel.this).dismiss();
                    MainViewModel.resetRouteState(MainViewModel.this);
                }
                MainViewModel.refreshVipState(MainViewModel.this);
            }
        });

        LiveEventBus.get("login_is_vip", Boolean.class).observe(mLifecycleOwner, isVip -> {
            // Ads are switched off only when the user has VIP time remaining. The route count is
            // requested either way.
            if (AppState.currentUser != null && AppState.currentUser.fetchVipLeftMillis() > 0L) {
                isAdsAllowed = false;
                adShowEnabled = false;
            }
            requestMakeRouteCount();
        });

        if (MyLog.isDebug) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyLog.print("\u6821\u9a8c camerasSize:" + BaseMapViewModel.cameraData.getData().size() +
                            "; markerSize:" + cameraMarkers.size() + ";;; sqlite CameraPositionAllList size:" + AppDatabase.getInstance(BaseApplication.getInstance()).cameraPositionDao().getAll().size());
                }
            }, 10000L);
        }
        // Starts from the stored count, then follows "pay_route_dl_count" events. An event whose
        // state flag is set also opens the route helper with type 6 on the UI thread.
        badgeCount.set(PreferenceUtil.getInt("count_pay_route_dl", 0));
        LiveEventBus.get("pay_route_dl_count", DataBasic.class).observe(mLifecycleOwner, new Observer<DataBasic>() {
            @Override
            public void onChanged(DataBasic dataBasic) {
                if (dataBasic != null) {
                    badgeCount.set(dataBasic.getCount());
                    if (dataBasic.isState()) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                NaviHelper.startHelpMakeRouteWithFlag(MainViewModel.getPlanActivity(MainViewModel.this), 6, true);
                            }
                        });
                    }
                }
            }
        });
        LiveEventBus.get("ads_play_navi_success").observe(mLifecycleOwner, new Observer<Object>() {
            @Override
            public void onChanged(Object ojb) {
                // Waits 200 ms before opening the video activity with key_type 1.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainViewModel.getDialogActivity(MainViewModel.this), DrawNativeExpressVideoActivity.class);
                        intent.putExtra("key_type", 1);
                        MainViewModel.getTipActivity(MainViewModel.this).startActivity(intent);
                    }
                }, 200L);

            }
        });

        LiveEventBus.get("pay_page_no_pay").observe(mLifecycleOwner, new Observer<Object>() {
            @Override
            public void onChanged(Object ojb) {
                MyLog.print("LiveEventBus post observe ojb:" + ojb);
                // Ignored until a user is loaded. After that it always selects index 1.
                if (AppState.currentUser == null) {
                    return;
                }
                MainViewModel.selectRouteIndex(MainViewModel.this, 1);
            }
        });
        observeRealTimeLocSetting();
        fetchSaySayReplies();
        isLimitEnabled.set(NaviHelper.isShowPayFunction());
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
        MyLog.d("onNaviRouteNotify() called with: aMapNaviRouteNotifyData = [" + aMapNaviRouteNotifyData + "]");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ad countdown (message 201) is paused only while seconds remain. onResume restarts it
        // under the same condition.
        hasNavigated = false;
        if (uiHandler.hasMessages(201) && adSkipSeconds > 0)
            uiHandler.removeMessages(201);
    }

    @Override
    public void onResume() {
        super.onResume();
        isCheckCurrLoc = true;
        MyLog.print("[onResume called ] isCheckCurrLoc: " + isAdPlaying);
        hasNavigated = true;
        MyLog.print("onResume called dialogAutoResult:" + dialogAutoResult);
        // Re-shows a result dialog that was created while the screen was away.
        if (dialogAutoResult != null) {
            showAutoResultDialog();
        }
        // After a navigation pause the camera panel comes back. The ad view becomes visible only
        // the first time this happens, guarded by hasShownFirstLoc.
        if (isNaviPaused) {
            isNaviPaused = false;
            cameraPanelVisibility.set(View.VISIBLE);
            if (!hasShownFirstLoc) {
                hasShownFirstLoc = true;
                adVisibility.set(View.VISIBLE);
            }
        }
        if (isAdPlaying) {
            MyLog.print("resetLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER");
            setLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
            isGpsLoss = true;
        }
        uiHandler.removeMessages(123);
        // Runs before the dialog check below, so any value it sets is what that check sees.
        updateAdsPlayValues();

        Dialog dialog = loadingDialog;
        // If ads became disallowed while away, the open ad dialog is closed and its countdown
        // stopped. Otherwise the countdown resumes, but only when time is left.
        if (dialog != null && dialog.isShowing()) {
            if (!isAdsAllowed) {
                loadingDialog.dismiss();
                uiHandler.removeMessages(201);
            } else {
                if (adSkipSeconds > 0) {
                    uiHandler.sendEmptyMessage(201);
                }
            }
        }
    }

    /**
     * Entry point before navigation. It either plays or announces a reward ad, or goes straight to
     * navigation. If either limit check reports true, nothing else happens.
     */
    public final void playRewardAds() {
        // Once the limit has been shown, ads are disabled before the gate below, which forces the
        // direct-navigation branch.
        if (isLimitShown) {
            adShowEnabled = false;
            isAdsAllowed = false;
        }
        if (checkDriveTimesLimit()) {
            return;
        } else if (checkPayLimit()) {
            return;
        }
        MyLog.print("isPlayAds:" + isAdsAllowed + ";; mttRewardVideoAd:" + rewardVideoAd +
                "; mIsLoaded:" + isRewardReady + "; lastMillisAdsRewardVideo:" + lastAdsRewardMillis);
        // All four conditions are needed for an ad. Otherwise navigation starts at once, with the
        // engine sound when "play_audio_navi" is on. This method never updates
        // lastAdsRewardMillis.
        if (isAdsAllowed && rewardVideoAd != null && isRewardReady &&
                System.currentTimeMillis() - lastAdsRewardMillis > 5 * 60 * 1000) {
            int key_times_dialog_reward_ads = PreferenceUtil.getInt("times_dialog_reward_ads");
            // The notice dialog shows for counts 0, 1 and 2 (leftTimes 3, 2, 1). From count 3 on,
            // the video plays directly. Beyond 3 the dialog returns on every multiple of 20, for
            // example at counts 20 and 40. Count 3 itself gives leftTimes 0 and no repeat.
            int leftTimes = 3 - key_times_dialog_reward_ads;
            boolean weekend = leftTimes < 0 && key_times_dialog_reward_ads % 20 == 0;
            // For overdue users the dialog is also forced whenever the overdue counter is a
            // multiple of 5. The counter is advanced only in that case.
            if (!weekend && AppState.currentUser.isBeOverdue()) {
                int times_overdue_show_ads_hint = PreferenceUtil.getInt("times_overdue_show_ads_hint", 0);
                if (times_overdue_show_ads_hint % 5 == 0) {
                    weekend = true;

                    PreferenceUtil.setInt("times_overdue_show_ads_hint", times_overdue_show_ads_hint + 1);
                }
            }
            if (key_times_dialog_reward_ads >= 3 && !weekend) {
                showRewardVideo();
            } else {
                Activity activity = getActivity();
                SpannableUtils builder = new SpannableUtils();
                builder.append("\u5373\u5c06\u8fdb\u5165\u5e7f\u544a\uff0c\u89c2\u770b30\u79d2\u540e\u53ef\u8df3\u8fc7/\u5173\u95ed\u3002");
                if (isLimitEnabled.get()) {
                    builder.append("\nVIP\u53ef\u514d\u5e7f\u544a\uff0c\u8fd8\u6709\u66f4\u591a\u7279\u6743\uff0c");
                    builder.append("\u6211\u8981\u6210\u4e3aVIP").setClickSpan(new SpanClickListener() {
                        @Override
                        public void onClick(View view) {
                            NaviHelper.startVipWithType(activity, "MainRewardDialogHint", -4);
                        }
                    });
                }
                // The closing line depends on leftTimes: 1 or a forced repeat, then 2, then
                // everything else (3).
                if (leftTimes == 1 || weekend) {
                    builder.append("\n\n\u4ee5\u540e\u4e0d\u518d\u663e\u793a\uff0c\u76f4\u63a5\u8fdb\u5165\u5e7f\u544a");
                } else if (leftTimes == 2) {
                    builder.append("\n\n\u6b64\u5f39\u6846\u663e\u793a2\u6b21\uff0c\u4ee5\u540e\u76f4\u63a5\u8fdb\u5165\u5e7f\u544a");
                } else {
                    builder.append("\n\n\u6b64\u5f39\u6846\u663e\u793a3\u6b21\uff0c\u4ee5\u540e\u76f4\u63a5\u8fdb\u5165\u5e7f\u544a");
                }
                builder.setForegroundColor(ContextCompat.getColor(activity, me.shaohui.shareutil.R.color.gray_text_light))
                        .setFontSize(12, true);

                // A new dialog replaces any earlier reference on each call. onResume and onPause
                // act on whichever one is stored last.
                loadingDialog = new PrivacyDialog(activity);
                loadingDialog.show();

                PrivacyDialog dialog = loadingDialog;
                dialog.reset();
                dialog.prepare();
                dialog.setDialogInfo(
                        "\u5e7f\u544a\u65f6\u95f4", builder.create(), null,
                        "\u7ee7\u7eed", false, true);

                // Removing before sending keeps only one countdown message 201 queued.
                uiHandler.removeMessages(201);
                uiHandler.sendEmptyMessage(201);
                loadingDialog.setCallback(new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        MainViewModel.refreshRouteInfo(MainViewModel.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            // Counts every pass through the gate, whether the dialog or the video was shown. That
            // is what moves the 3-time and multiple-of-20 thresholds above.
            PreferenceUtil.setInt("times_dialog_reward_ads", key_times_dialog_reward_ads + 1);
        } else {
            if (PreferenceUtil.getBoolean("play_audio_navi", false)) {
                NaviHelper.playEngineStartSound(false);
            }
            startNavigation();
        }
    }

}
