package love.meaningful.chejinjing.viewmodel;

import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentActivity;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import common.app.ErrorReporter;
import common.app.main.data.AppState;
import app.ads.MapStateHolder;
import app.ads.NaviHelper;
import app.ads.VipManager;
import common.app.main.ui.CarNumberDialog;
import common.app.main.ui.dialog.AutoResultDialog;
import app.dialog.DisclaimerDialog;
import app.dialog.InstructionsDialog;
import app.dialog.PlusCheckedDialog;
import common.app.widget.callback.DialogCallback;
import common.app.widget.callback.InputCallback;
import common.app.widget.dialog.PrivacyDialog;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.RouteNaviBean;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.chejinjing.db.entity.RouteBean;
import love.meaningful.chejinjing.ui.DrawNativeExpressVideoActivity;
import love.meaningful.chejinjing.ui.RouteNaviActivity;
import love.meaningful.chejinjing.ui.SelectPointActivity;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.ReportEvent;
import love.meaningful.impl.utils.SpannableUtils;
import love.meaningful.impl.utils.UiUtils;

public class MainViewModel extends BaseMapViewModel implements AMapNaviListener {

    public boolean isNavigating2;
    public NaviLatLng endPoint;
    public AMapNavi naviInstance;
    public boolean naviInstructionShown;
    public AMap aMap;
    public boolean isLocating;
    public RouteBean currentRoute;
    public NaviLatLng endLatLng;
    public NaviLatLng startLatLng;//开始位置
    public boolean rewardAdReady;
    public PrivacyDialog permissionDialog;
    public TTRewardVideoAd rewardVideoAd;

    /**
     * The other value, 1, is hand mode, in which waypoints can be added.
     */
    public final ObservableInt routeMode = new ObservableInt(0);  //默认为自动模式
    //当前的路线计算状态
    public final ObservableInt calRouteState = new ObservableInt(0);
    public ObservableField<MyPoi> startPoi = new ObservableField<>();
    public ObservableField<MyPoi> endPoi = new ObservableField<>();
    public ObservableField<String> startName = new ObservableField<>("我的位置");
    public ObservableField<String> endName = new ObservableField<>();
    //收藏结果
    public ObservableBoolean collected = new ObservableBoolean(false);
    public ObservableInt cameraPanelVisibility = new ObservableInt(View.GONE);
    public ObservableInt adVisibility = new ObservableInt(View.GONE);
    public ObservableInt wayPointCount = new ObservableInt(0);
    public int adSkipSeconds = 30;//默认30秒
    public boolean isAdsAllowed = true;
    public boolean adShowEnabled = true;
    public boolean isLimitShown = false;
    public long lastAdsRewardMillis = 0L;
    public boolean adRewarded = false;

    //长按全览按钮
    public final View.OnLongClickListener routeOverviewLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (view.getId() == R.id.tvRouteOverview) {
                // Returning true consumes the long click only for tvRouteOverview. Other views
                // fall through to normal handling.
                onRouteOverviewLongClick(MainViewModel.this);
                return true;
            }
            return false;
        }
    };

    public ObservableField<AMapNaviPath> currentPath;
    public Runnable clearToastTask;
    public long lastClickMillis;
    public AutoResultDialog autoResultDialog;
    public final List<NaviLatLng> wayPoints;
    public SparseArray<RouteOverLay> routeOverlays;
    public ObservableInt routeCount;
    //规划成功时做一遍缩放
    public boolean hasRouteSet;
    public HashSet idSet;
    public ObservableBoolean needOverview;
    public ObservableBoolean isRouteLoading;
    public boolean isNaviPaused;
    public boolean isAdPlaying;
    public boolean isNaviFinishHandled;

    /**
     * 用给定的坐标和名称设置起点
     */
    public void setStartFromNaviLatLng(NaviLatLng naviPoi, String name) {
        // naviPoi must be non-null. Its coordinates are copied into a new MyPoi used as the start
        // point.
        this.startLatLng = naviPoi;
        MyPoi poi = new MyPoi();
        poi.setLatitude(naviPoi.getLatitude());
        poi.setLongitude(naviPoi.getLongitude());
        poi.setTitle(name);
        this.setStartPoint(poi);
    }

    /**
     * 打开选点页面
     */
    public final void openSelectPoint(FragmentActivity activity, View view) {
        Intent i = new Intent(activity, SelectPointActivity.class);
        // 0：选择起点，1：选择终点
        int type = R.id.etEditEnd == view.getId() ? 1 : 0;
        i.putExtra("key_type", type);
        String text = null;
        //如果没有输入的话，起点有一个默认的文本
        if (type == 0) {
            text = null != startPoi.get() && !TextUtils.isEmpty(startPoi.get().getTitle()) ? startPoi.get().getTitle() : "我的位置";
        } else if (type == 1) {
            text = null != endPoi.get() && !TextUtils.isEmpty(endPoi.get().getTitle()) ? endPoi.get().getTitle() : null;
            // The start point is passed along only when its latitude is above 0.01. A POI with
            // zero or negative latitude is not sent.
            if (null != startPoi.get() && startPoi.get().getLatitude() > 0.01f) {
                i.putExtra("key_object", startPoi.get());
            }
        }
        i.putExtra("key_text", text);
        i.putExtra("key_time", BaseMapViewModel.clock.getMillis());
        if (R.id.tvGoMyRoutes == view.getId()) {
            i.putExtra("key_specify_btn", 1);
        }
        // The request code is 101 for the start point and 102 for the end point. The result
        // handler tells them apart by this code.
        activity.startActivityForResult(i, type == 0 ? 101 : 102);
    }

    /**
     * 只在第一次调用时显示使用说明
     */
    public final void showInstructionsOnce() {
        if (isNavigating2) {
            return;
        }
        // The flag is set before the preference is read. After that, the method returns right away
        // on this instance, even if the instructions were not shown. The preference is never
        // written here.
        isNavigating2 = true;
        boolean isShow = PreferenceUtil.getBoolean("show_instructions_v2", true);
        if (isShow) {
            new InstructionsDialog().show(getActivity().getSupportFragmentManager());
            try {
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"}, 0);
            } catch (Exception e) {
                ErrorReporter.report(e, "requestPermissions");
            }
        }

    }

    /**
     * 自动规划失败的提示
     */
    public final void showAutoFailDialog() {
        MyLog.print("showDialogAutoFail called");
        if (null == autoResultDialog) {
            return;
        }
        // The same AutoResultDialog instance is reused, so it is reset and rebound every time it
        // is shown.
        if (autoResultDialog != null && autoResultDialog.getDialog() != null && autoResultDialog.getDialog().isShowing()) {
            //已在显示则不重复显示
            return;
        }
        // showNow commits synchronously, so the dialog's views exist when the setters below run.
        // The dialog is configured after it is shown, so the order matters.
        autoResultDialog.showNow(getActivity().getSupportFragmentManager(), "tag2");
        MyLog.print("dialogAutoResult.showNow called 222");
        autoResultDialog.reset();
        autoResultDialog.setDismissible(false);
        autoResultDialog.bindButtons();
        autoResultDialog.setButtons("我知道了", "手动规划", true);
        autoResultDialog.setTitleAndContent("Sorry", buildRouteFailTip().create());
        autoResultDialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
                ReportEvent.onEvent("ClickDialogFailBtns", "iKnow");
                setRouteCalculator(MainViewModel.this, null);
            }

            @Override
            public void onConfirm() {
                closeRouteDetail(MainViewModel.this);
                ReportEvent.onEvent("ClickDialogFailBtns", "switchHand");
                setRouteCalculator(MainViewModel.this, null);
            }
        });
    }

    /**
     * 填写车牌尾号的弹窗
     */
    public final void showCarNumberDialog() {
        CarNumberDialog dialog = new CarNumberDialog(getActivity());
        dialog.show();
        dialog.setContent("建议录入车牌尾号", "点此输入数字或字母\n外地车在五环内(含主路)尾号限行\n在北京尾号是字母按0执行", null, 1);
        dialog.setListener(new InputCallback() {
            @Override
            public void onInput(String content, boolean isAuto) {
                // Exactly one non-blank character is accepted after trimming. Null, empty and
                // longer input are rejected with a toast.
                if (content == null || content.trim().length() != 1) {
                    UiUtils.showToast("不能为空，限一个字符");
                    return;
                }
                String value = content.trim();
                PreferenceUtil.setString("last_car_numbers", value);
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置手动添加途经点后是否自动全览路线
     */
    public final void showRouteOverviewSettingDialog() {
        PrivacyDialog dialog = new PrivacyDialog(getActivity());
        dialog.show();
        SpannableUtils spannable = new SpannableUtils();
        spannable.append("手动添加途经点后，是否自动全览路线？\np.s. ");
        spannable.append("长按全览按钮").setBold()
                .setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.btn_bg_warn_color)).setFontSize(14, true);
        spannable.append("可更改设置。").setFontSize(14, true);

        dialog.setContent("设置", spannable.create(), "否", "是", false, true);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {
                isRouteLoading.set(false);
                // Both answers are saved, so the question need not come back. Only "是" re-checks
                // the route state right away.
                PreferenceUtil.setBoolean("route_overview_setting", false);
            }

            @Override
            public void onConfirm() {
                isRouteLoading.set(true);
                PreferenceUtil.setBoolean("route_overview_setting", true);
                checkRouteState(MainViewModel.this, false);
            }
        });
    }

    /**
     * 添加一条路线
     */
    public final void addRouteOverlay(int position, int routeID, AMapNaviPath mAMapNaviPath) {
        // Marks that a route was drawn. The camera tilt is flattened before the overlay is added.
        hasRouteSet = true;
        aMap.moveCamera(CameraUpdateFactory.changeTilt(0.0F));
        RouteOverLay overLay = new RouteOverLay(aMap, mAMapNaviPath, BaseApplication.getAppContext());
        overLay.setTrafficLine(false);
        overLay.addToMap();
        overLay.setLightsVisible(false);
        // The overlay is keyed by routeID. Putting the same routeID again replaces the entry in
        // the array.
        routeOverlays.put(routeID, overLay);
    }

    /**
     * 未同意过免责声明时弹出免责声明，弹出时返回true
     */
    public final boolean showDisclaimerIfNeeded() {
        // No disclaimer is shown while locating.
        if (isLocating) {
            return false;
        }
        int planCount = PreferenceUtil.getInt("disclaimer_dialog_show", 0);
        // A stored value of 0 means the disclaimer has not been accepted permanently. It becomes 1
        // only when confirmed with the box ticked. Otherwise it appears again on the next call.
        if (planCount == 0) {
            DisclaimerDialog disclaimerDialog = new DisclaimerDialog();
            disclaimerDialog.show(getActivity().getSupportFragmentManager());
            disclaimerDialog.setListener(new DialogCallback() {
                @Override
                public void onCancel() {
                    setDisclaimerAgreed(MainViewModel.this, false);
                    ReportEvent.onEvent("DisclaimerDialog", "disagree");
                }

                @Override
                public void onConfirm() {
                    setDisclaimerAgreed(MainViewModel.this, true);
                    if (disclaimerDialog.isChecked()) {
                        PreferenceUtil.setInt("disclaimer_dialog_show", 1);
                    }
                    restartLocation(MainViewModel.this);
                    ReportEvent.onEvent("DisclaimerDialog", "agree_" + (disclaimerDialog.isChecked() ? "always" : "once"));
                }
            });
            // This returns true as soon as the dialog is shown, before the user answers. The
            // answer arrives later through the listener.
            return true;
        }
        return false;
    }

    /**
     * 插入一条路线记录
     */
    public final void insertRouteRecord(int mRouteMode, int mStrategy, int routeType) {
        MyLog.d("execInsertRoute() called with: routeType = [" + mRouteMode + "], direction = [" + mStrategy + "], position = [" + routeType + "]");

        // A random UUID is generated on every call, so each call saves a separate record.
        saveRouteRecord(UUID.randomUUID().toString(), mRouteMode, mStrategy, routeType);
    }

    /**
     * 没有定位权限时，提示用户赋予权限
     */
    public final void showLocationPermissionDialog() {
        // 0 is PackageManager.PERMISSION_GRANTED. The dialog appears only when fine location is
        // not granted.
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
            Dialog dialog = this.permissionDialog;
            // This avoids stacking a second dialog while one is already showing.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            permissionDialog = new PrivacyDialog(getActivity());
            permissionDialog.show();
            permissionDialog.resetViews();
            permissionDialog.setMessageContent(null, "请赋予定位权限，才能规划路线。",
                    "取消", "赋予权限", false, true, true);
            permissionDialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm() {
                    requestLocationPermission(MainViewModel.this, true, true);
                    try {
                        if (getPermissionDialog(MainViewModel.this) != null
                                && getPermissionDialog(MainViewModel.this).isShowing()) {
                            getPermissionDialog(MainViewModel.this).dismiss();
                        }
                        // The reference is cleared so the next call builds a fresh dialog.
                        setPermissionDialog(MainViewModel.this, null);
                    } catch (Exception e) {
                        MyLog.printError(e);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 非空文本后面追加带下划线的“详情”
     */
    public final CharSequence appendDetailLabel(String text) {
        CharSequence sequence = text;
        // Null or empty text is returned unchanged, without the "详情" label.
        if (!TextUtils.isEmpty(text)) {
            SpannableUtils utils = new SpannableUtils();
            utils.append(text);
            utils.append("    ");
            utils.append("详情").setFontSize(14, true).setUnderline();
            sequence = utils.create();
        }
        return sequence;
    }

    /**
     * synchronized keeps the check of lastClickMillis and its update together when several threads
     * call this.
     */
    public final synchronized void openDrawVideoAd(long delay) {
        MyLog.d("goAdsDrawVideo() called with: delayMillis = [" + delay + "]");
        // Once isLimitShown is set, both flags are switched off for good on this instance, so
        // every later call returns at the next check.
        if (isLimitShown) {
            adShowEnabled = false;
            isAdsAllowed = false;
        }
        if (!adShowEnabled) {
            return;
        }
        long l = System.currentTimeMillis();
        //三分钟内只打开一次
        if (l - lastClickMillis <= 180_000L) {
            return;
        }
        lastClickMillis = System.currentTimeMillis();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivityRef9(MainViewModel.this), DrawNativeExpressVideoActivity.class);
                intent.putExtra("key_state", calRouteState.get());
                getActivityRef10(MainViewModel.this).startActivity(intent);
            }
        }, delay);
    }

    /**
     * 显示导航必知，显示时返回true
     */
    public final boolean showNaviInstructionIfNeeded() {
        int shownCount = PreferenceUtil.getInt("navi_way_instruction_v4", 0);
        // The dialog shows at most once per instance and only while the stored count is below 10.
        // Ticking the box stores 100, which ends it for good. Otherwise the count goes up by one
        // each time, so it can appear up to 10 times across sessions.
        if (!naviInstructionShown && shownCount < 10) {
            naviInstructionShown = true;
            SpannableStringBuilder builder = NaviHelper.buildInstructions(getActivity(), null);
            PlusCheckedDialog dialog = new PlusCheckedDialog(false);
            dialog.setContent("导航必知", builder, "以后不再显示", null, "我知道了");
            dialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm() {
                    if (dialog.isChecked()) {
                        PreferenceUtil.setInt("navi_way_instruction_v4", 100);
                    } else {
                        PreferenceUtil.setInt("navi_way_instruction_v4", shownCount + 1);
                    }
                    restartLocation(MainViewModel.this);
                    ReportEvent.onEvent("NaviWayInstruction", String.valueOf(dialog.isChecked()));
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show(getActivity().getSupportFragmentManager());
            // These panels are made visible whenever the dialog is shown, whatever the user then
            // chooses.
            cameraPanelVisibility.set(View.VISIBLE);
            adVisibility.set(View.VISIBLE);
            // Ads are turned off for early users: fewer than 2 previous showings, fewer than 10
            // logins and fewer than 10 days used.
            if (isAdsAllowed && shownCount < 2 && AppState.current.getLoginTimes() < 10
                    && AppState.current.obtainDayCountUsed() < 10) {
                isAdsAllowed = false;
            }
            return true;
        }
        return false;
    }

    /**
     * 第一次或者强制要求时，刷新当前位置
     *
     * @param reBiuld 是否强制刷新
     */
    public final void requestFirstLocation(boolean reBiuld) {
        // The preference defaults to true, so the first call after install refreshes the location.
        // After that, only reBiuld forces a refresh.
        if (PreferenceUtil.getBoolean("location_first_granted", true) || reBiuld) {
            refreshMyLocation2();
            PreferenceUtil.setBoolean("location_first_granted", false);
        }
    }

    //刷新收藏标志
    public final void refreshCollectState() {
        if (null != currentRoute) {
            // A route counts as collected only when getCollect() is exactly 1.
            this.collected.set(currentRoute.getCollect() == 1);
        } else {
            this.collected.set(false);
        }
    }

    public final void showRewardVideo() {
        if (null == rewardVideoAd) {
            return;
        }
        // The skip countdown is zeroed and message 201 is cancelled before playback, so the
        // countdown cannot fire during the ad.
        adSkipSeconds = 0;
        uiHandler.removeMessages(201);
        rewardVideoAd.showRewardVideoAd(this.getActivity(),
                TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                "scenes_test");
        // The reward time is recorded after the show call, even though the user may not finish the
        // video.
        lastAdsRewardMillis = System.currentTimeMillis();
    }

    /**
     * 把起点和终点缩放到一屏内；compareZoom为true时，返回缩放级别是否没有变化
     */
    public final boolean zoomToStartAndEnd(boolean compareZoom) {
        float currZoom;
        if (compareZoom) {
            currZoom = aMap.getCameraPosition().zoom;
        } else {
            currZoom = 0.0F;
        }
        // The center is the plain average of the two coordinates, and the camera moves there
        // before zooming. Both startLatLng and endLatLng must already be set.
        double centerLat = (startLatLng.getLatitude() + endLatLng.getLatitude()) / 2.0;
        double centerLng = (startLatLng.getLongitude() + endLatLng.getLongitude()) / 2.0;
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(centerLat, centerLng)));
        float zoomResult = aMap.getZoomToSpanLevel(new LatLng(endLatLng.getLatitude(), endLatLng.getLongitude()),
                new LatLng(startLatLng.getLatitude(), startLatLng.getLongitude())) * 0.93F;
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomResult));
        needOverview.set(false);
        boolean unchanged = false;
        if (compareZoom) {
            MyLog.print("zoomResult:" + zoomResult + ";;; currZoom:" + currZoom);
            // The comparison uses a 0.001 tolerance. When compareZoom is false, currZoom stays 0,
            // so the method always returns false.
            if (Math.abs(zoomResult - currZoom) < 0.001F) {
                unchanged = true;
            }
        }
        return unchanged;
    }

    public final void startNavi() {
        // Both flags are set before the navigation screen opens.
        isNaviPaused = isAdPlaying = true;
        Intent intent = new Intent(getActivity(), RouteNaviActivity.class);
        //自定义的一些参数
        intent.putExtra("gps", true);
        intent.putExtra("key_boolean", isAdsAllowed);
        RouteNaviBean routeNaviBean = new RouteNaviBean();
        routeNaviBean.setWayCount(wayPoints.size());
        if (null != currentPath.get()) {
            // Integer division truncates: 12,345 becomes 12 and 1,799 becomes 29. key_object is
            // only put when a path exists.
            routeNaviBean.setNaviLength(currentPath.get().getAllLength() / 1000);
            routeNaviBean.setNaviTime(currentPath.get().getAllTime() / 60);
            intent.putExtra("key_object", routeNaviBean);
        }

        getActivity().startActivity(intent);
        //开启导航
        naviInstance.startNavi(1);
        increaseNoAdsCount();
        uiHandler.removeMessages(123);
        // Any pending message 123 is removed first, so only one is queued at a time. It fires
        // 360000 ms (six minutes) later.
        uiHandler.sendEmptyMessageDelayed(123, 360000L);
        if (!collected.get()) {
            // The 10000 ms (ten second) countdown only starts for a route that is not collected.
            VipManager.timer.startCountdown(10000L);
        }
        // currentRoute must be non-null before this call. It is dereferenced here, after
        // navigation has already started.
        PreferenceUtil.setString("last_navi_route_id", this.currentRoute.getRouteId());
        MyLog.print("setString KEY_LAST_NAVI_ROUTE_ID: " + this.currentRoute.getRouteId());
    }

    public final void toggleRouteMode() {
        // Any value other than 0 becomes 0, so the mode always ends up as 0 (auto) or 1 (hand).
        routeMode.set(routeMode.get() == 0 ? 1 : 0);
        if (routeMode.get() == 1) {
            MapStateHolder.state.startHandMode();
        }
        PreferenceUtil.setInt("route_mode_auto_hand", routeMode.get());
        if (routeMode.get() == 0) {
            //自动模式，删除所有的途经点
            wayPoints.clear();
            this.wayPointCount.set(0);
        } else {
            MapStateHolder.state.updateHandMode();
        }
        // The old route state, route and overlays are cleared in both modes before re-planning.
        this.calRouteState.set(0);
        this.clearRoute(true);
        clearRouteOverlays();
        if (!TextUtils.isEmpty(startName.get()) && !TextUtils.isEmpty(endName.get())) {
            // Re-planning happens only when both names are non-empty, after a 300 ms delay.
            locateWithDelay(300L);
        }
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // hasRouteSet is reset so the next successful plan zooms again.
        hasRouteSet = false;
        MyLog.print("onCalculateRouteFailure called 计算路线失败，errorcode＝" + i);
    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }
}
