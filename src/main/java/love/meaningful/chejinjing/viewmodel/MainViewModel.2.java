package love.meaningful.chejinjing.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentActivity;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import d.j.l;
import fly.core.database.bean.SimpleData;
import app.base.navi.config.AppState;
import app.base.navi.db.route.RouteRepository;
import app.base.navi.ui.dialog.AutoResultDialog;
import app.base.navi.ui.dialog.CameraGuideDialog;
import app.base.navi.ui.dialog.WaiSwitchDialog;
import app.ads.NaviHelper;
import app.ads.VipManager;
import app.base.popup.list.PopupList;
import app.base.system.AppSettingsHelper;
import app.base.widget.callback.DialogCallback;
import app.base.widget.callback.PopupItemCallback;
import app.base.widget.dialog.PrivacyDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.BjLimitBean;
import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.bean.MyPoiInfo;
import love.meaningful.chejinjing.bean.RouteExt;
import love.meaningful.chejinjing.bean.RouteMaked;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.chejinjing.db.entity.RouteBean;
import love.meaningful.chejinjing.ui.RealTimeLocDescActivity;
import love.meaningful.chejinjing.ui.SecondActivity;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.ReportEvent;
import love.meaningful.impl.utils.UiUtils;

/**
 * View model of the main map screen. It keeps the start, end and way points, and the route,
 * collect and hint state bound to the layout, and handles that screen's clicks by view id.
 */
public class MainViewModel extends BaseMapViewModel implements AMapNaviListener {

    public d.a.e.b<Intent> locLauncher;
    public NaviLatLng startNaviLatLng;
    public NaviLatLng endNaviLatLng;
    public NaviLatLng myNaviLatLng;
    public AMapNavi aMapNavi;
    public boolean isLocating;
    public boolean checkCurrLoc;
    public Marker waySelectMarker;
    public RouteBean currentRoute;//导航起终点路线信息
    public Marker insertMarker;
    public Marker myLocMarker;
    public Marker clickMarker;
    public List<BjLimitBean> limitBeans;
    public Marker cameraMarker;
    public LocationCamera locationCamera;
    public TTRewardVideoAd rewardVideoAd;

    /**
     * 0 is auto mode and 1 is manual mode, where the user adds way points.
     */
    public final ObservableInt routeMode = new ObservableInt(0);

    public final ObservableInt calRouteState = new ObservableInt(0);
    public final ObservableInt adminLevelState = new ObservableInt(0);
    public ObservableField<String> startName = new ObservableField<>("我的位置");//导航起点
    public ObservableField<String> endName = new ObservableField<>();//导航终点
    public ObservableBoolean collected = new ObservableBoolean(false);//是否收藏路线
    public ObservableField<String> waiSwitchText = new ObservableField<>();
    public ObservableInt cameraIndex = new ObservableInt(-1);
    public ObservableBoolean collectHintShown = new ObservableBoolean(false);
    public ObservableInt adVisibility = new ObservableInt(View.GONE);
    public ObservableInt mapViewVisibility = new ObservableInt(0);
    public boolean gpsMissing = false;
    public final ObservableField<RouteMaked> adminRoute = new ObservableField<>();
    /**
     * The long click is consumed only on the route-overview button. Every other view gets false,
     * so its default handling still runs.
     */
    public final View.OnLongClickListener routeOverviewLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.tvRouteOverview) {
                onRouteOverviewLongClick(MainViewModel.this);
                return true;
            }
            return false;
        }
    };
    public ObservableBoolean autoScroll = new ObservableBoolean(true);
    public final ObservableArrayList<MyPoiInfo> poiList;
    public final ObservableArrayList<MyPoiInfo> visiblePoiList;
    public final ObservableInt listHeight;
    public final j.a.a.f_2<Object> poiItemBinding;
    public final j.a.a.e_2<Object> poiItemBind;
    public final ObservableField<String> inputKey;
    public final ObservableInt markerState;
    public ObservableField<AMapNaviPath> currentPath;
    public ObservableField<AMapNaviPath> alternativePath1;
    public ObservableField<AMapNaviPath> alternativePath2;
    public List<Marker> markers;
    public ObservableInt cameraTipVisibility;
    public ObservableField<String> cameraTipText;
    public Runnable clearToastTask;
    public AMap.OnMapClickListener mapClickListener;
    public ObservableField<Marker> selectedMarker;//高德地图选中的Marker
    public ObservableInt markerIndex;
    public View.OnClickListener extraClickListener;
    public long lastNaviTimeMillis;
    public ObservableField<String> hintText;
    public ObservableInt cameraState;
    public ObservableField<String> naviHint;
    public ObservableField<CharSequence> infoText;
    public AutoResultDialog autoResultDialog;
    public long lastClickMillis;
    public l.a propertyCallback;
    public List<LatLonPoint> routePoints;
    public boolean isTriggerHint;
    public int currWayIndex;
    public boolean isOpenNaviInterval;
    public boolean isNaviStarted;
    public AMap.OnMyLocationChangeListener locationListener;
    public ObservableBoolean isRealTimeLoc;
    public ObservableBoolean isNaviReady;
    public List<NaviLatLng> coordPoints;
    public final List<NaviLatLng> wayPoints;
    public ObservableInt routeType;
    public HashSet passedSet;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.tvOpenRealTimeLoc == v.getId()) {
                Intent intent = new Intent(getRealTimeLocActivity(MainViewModel.this), RealTimeLocDescActivity.class);
                getLocLauncher(MainViewModel.this).a(intent);
                ReportEvent.onEvent("clickBtnOpenRealTimeLoc");
            } else if (R.id.tvQuitRealTimeLoc == v.getId()) {
                resetNavi();
            } else if (R.id.vHolderWaiSwitch == v.getId() || R.id.tvCameraWaiSettingHint == v.getId()) {
                // Opening the switch dialog clears its hint text and records in preferences that
                // it was clicked.
                waiSwitchText.set(null);
                new WaiSwitchDialog().show(getWaiSwitchActivity(MainViewModel.this).getSupportFragmentManager());
                PreferenceUtil.setInt("camera_wai_switch_clicked", 1);
            } else if (R.id.ivChangeStartEnd == v.getId()) {
                //1判断是否需要收藏
                final Activity activity = getSwapActivity(MainViewModel.this);
                // The "isGoNext" tag marks a re-entry from the "don't collect" button. It skips
                // the collect prompt once, and the tag is cleared again below so that the next
                // normal tap asks again.
                boolean isInterrupt = (v.getTag() instanceof String && v.getTag().toString().equals("isGoNext"));
                // Ask to collect only when the route is not yet collected, there are at least two
                // way points, and either manual mode (1) is on or auto mode (0) has cameraState
                // above 0.
                if (!isInterrupt && !collected.get() && (routeMode.get() == 1 || (routeMode.get() == 0 && cameraState.get() > 0))
                        && wayPoints != null && wayPoints.size() > 1) {
                    final PrivacyDialog dialog = new PrivacyDialog(getCollectAskActivity(MainViewModel.this));
                    dialog.show();
                    dialog.setContent("温馨提示",
                            routeMode.get() == 0 ? "当前规划的路线是否收藏保存？" : "您手动规划的路线是否收藏保存？", "不收藏", "收藏", true, true);
                    dialog.setCallback(new DialogCallback() {
                        @Override
                        public void onLeftClick() {
                            // Tag first, then re-run this same handler, so the second pass goes
                            // straight to the swap.
                            v.setTag("isGoNext");
                            clickListener.onClick(v);
                        }

                        @Override
                        public void onRightClick() {
                            // A bare View with id ivCollect is built only to route the click into
                            // the collect branch of this listener. That path collects but does not
                            // swap.
                            View ivCollect = new View(activity);
                            ivCollect.setId(R.id.ivCollect);
                            clickListener.onClick(ivCollect);
                        }
                    });
                    return;
                }
                v.setTag(null);
                //2交换起终点
                MyPoi end = null;
                if (getEndLatLng(MainViewModel.this) != null && !TextUtils.isEmpty(endName.get())) {
                    end = new MyPoi();
                    end.setLongitude(getEndLatLng(MainViewModel.this).getLongitude());
                    end.setLatitude(getEndLatLng(MainViewModel.this).getLatitude());
                    end.setTitle(endName.get());
                }
                MyPoi start = null;
                if (getStartLatLng(MainViewModel.this) != null && !TextUtils.isEmpty(startName.get())) {
                    start = new MyPoi();
                    start.setLongitude(getStartLatLng(MainViewModel.this).getLongitude());
                    start.setLatitude(getStartLatLng(MainViewModel.this).getLatitude());
                    start.setTitle(startName.get());
                }
                // The end is cleared before the two points are fed back. The old end goes in under
                // request code 101 and the old start under 102, both with result code -1
                // (Activity.RESULT_OK), so the request code decides which slot each point lands
                // in.
                if (end != null && start != null) {
                    setEndLatLng(MainViewModel.this, null);
                    endName.set(null);
                    Intent endPoiIntent = new Intent();
                    endPoiIntent.putExtra("key_object", end);
                    handlePickResult(101, -1, endPoiIntent);
                    Intent startPoiIntent = new Intent();
                    startPoiIntent.putExtra("key_object", start);
                    handlePickResult(102, -1, startPoiIntent);
                } else if (end != null) {
                    //之前没有起点
                    getEndMarker(MainViewModel.this).remove();
                    setEndMarker(MainViewModel.this, null);
                    setEndLatLng(MainViewModel.this, null);
                    endName.set(null);
                    Intent endPoiIntent = new Intent();
                    endPoiIntent.putExtra("key_object", end);
                    handlePickResult(101, -1, endPoiIntent);
                } else if (start != null) {
                    //之前没有终点
                    getStartMarker(MainViewModel.this).remove();
                    setStartMarker(MainViewModel.this, null);
                    setStartLatLng(MainViewModel.this, null);
                    startName.set(null);
                    Intent startPoiIntent = new Intent();
                    startPoiIntent.putExtra("key_object", start);
                    handlePickResult(102, -1, startPoiIntent);
                }
            } else if (R.id.ivRefreshMyLoc == v.getId()) {
                refreshPassPoints(MainViewModel.this);
                // This does nothing when the start is already "我的位置" and sits on the current
                // location.
                if (NaviHelper.isSamePosition(getMyLocLatLng(MainViewModel.this), getStartLatLng(MainViewModel.this))
                        && "我的位置".equals(startName.get())) {
                    MyLog.print("currMyLocLatLng:" + getMyLocLatLng(MainViewModel.this) + ";;;; startLatlng:"
                            + getStartLatLng(MainViewModel.this));
                    UiUtils.showToast("已经定位当前位置");
                    return;
                }
                setHasRouteSet(MainViewModel.this, true);
                startName.set("我的位置");
                adVisibility.set(View.GONE);
                //刷新路线数据
                if (MyLog.isDebug) {
                    for (NaviLatLng item : wayPoints) {
                        MyLog.print("wayList result origin:" + item);
                    }
                }
                int numSegments = wayPoints.size();
                if (getMyLocLatLng(MainViewModel.this) != null && getStartLatLng(MainViewModel.this) != null
                        && getEndLatLng(MainViewModel.this) != null) {
                    // The index is one less than the value from findMaxDetourIndex. With a value
                    // of 4, the reset index is 3, and the loops below drop the first three way
                    // points and the first three route markers.
                    setCurrWayIndexReset(MainViewModel.this, NaviHelper.findMaxDetourIndex(getMyLocLatLng(MainViewModel.this),
                            getStartLatLng(MainViewModel.this), getEndLatLng(MainViewModel.this), wayPoints) - 1);
                    MyLog.print("currWayIndexReset:" + getCurrWayIndexReset(MainViewModel.this));
                    int tRemoveSize = 0;
                    // Trimming happens only when the reset index lies between 0 and the way-point
                    // count read before any removal.
                    if (getCurrWayIndexReset(MainViewModel.this) >= 0 && getCurrWayIndexReset(MainViewModel.this) <= numSegments) {
                        // The count is checked after each removal. Way points and route markers
                        // are trimmed by the same count so that marker i keeps matching way point
                        // i.
                        for (Iterator<NaviLatLng> iterator = wayPoints.iterator(); iterator.hasNext(); ) {
                            tRemoveSize++;
                            iterator.next();
                            iterator.remove(); // 安全地删除元素，继续遍历
                            MyLog.print("tRemoveSize: " + tRemoveSize + ";;; currWayIndexReset: " + getCurrWayIndexReset(MainViewModel.this));
                            if (tRemoveSize >= getCurrWayIndexReset(MainViewModel.this)) {
                                break;
                            }
                        }
                        int tSize = 0;
                        for (Iterator<Marker> iterator = getRouteMarkers(MainViewModel.this).iterator(); iterator.hasNext(); ) {
                            tSize++;
                            iterator.next().remove();
                            iterator.remove();
                            MyLog.print("tSize: " + tSize + ";;; currWayIndexReset: " + getCurrWayIndexReset(MainViewModel.this));
                            if (tSize >= getCurrWayIndexReset(MainViewModel.this)) {
                                break;
                            }
                        }
                        if (MyLog.isDebug) {
                            for (NaviLatLng item : wayPoints) {
                                MyLog.print("remove result item:" + item);
                            }
                        }
                    }
                } else {
                    UiUtils.showToast("没有获取到当前/起点/终点位置");
                    return;
                }
                // The route has changed here, so the current position is cleared, the pass points
                // are rebuilt, and the collect flag is reset.
                setCurrentLatLng(MainViewModel.this, null);
                refreshPassPoints(MainViewModel.this);
                collected.set(false);
            } else if (R.id.tvRouteOverview == v.getId()) {
                // checkRouteState is always evaluated, even on the first tap. The first tap ever
                // opens the long-press settings instead, and the preference makes sure that
                // happens only once.
                boolean checkState = checkRouteState(MainViewModel.this, true);
                boolean showed = PreferenceUtil.getBoolean("click_route_overview", false);
                if (!showed) {
                    onRouteOverviewLongClick(MainViewModel.this);
                    PreferenceUtil.setBoolean("click_route_overview", true);
                } else if (checkState) {
                    naviHint.set("长按自动全览按钮可更改设置");
                    // Removing message 126 before re-posting it keeps a single pending clear of
                    // naviHint, so the hint lasts 3 s from the latest tap.
                    uiHandler.removeMessages(126);
                    uiHandler.sendEmptyMessageDelayed(126, 3000L);
                }
            } else if (R.id.ivEnterSecond == v.getId() || R.id.layoutEnterSecond == v.getId() || R.id.tvMsgNumber == v.getId()) {
                final Activity activity = getSecondPageActivity(MainViewModel.this);
                activity.startActivity(new Intent(activity, SecondActivity.class));
                clickRedPoint(v);
            } else if (R.id.tvGoCameraDetail == v.getId()) {
                if (getLocationCamera(MainViewModel.this) != null) {
                    if (!TextUtils.isEmpty(getLocationCamera(MainViewModel.this).getContent())) {
                        FragmentActivity activity = getCameraDetailActivity(MainViewModel.this);
                        if (AppState.serverConfig.getCameraUrlMy() == 1) {
                            NaviHelper.startCameraDetail(activity,
                                    NaviHelper.extractQueryName(getLocationCamera(MainViewModel.this).getContent()),
                                    getLocationCamera(MainViewModel.this).getName(),
                                    getLocationCamera(MainViewModel.this).getType(),
                                    getLocationCamera(MainViewModel.this).getText());
                        } else {
                            NaviHelper.openWebUrlWithText(getCameraWebActivity(MainViewModel.this),
                                    AppState.serverConfig.getCameraBaseUrl() + getLocationCamera(MainViewModel.this).getContent(), 2,
                                    getLocationCamera(MainViewModel.this).getName());
                        }
                    }
                } else {
                    // -1 is written when no camera is at hand.
                    cameraTipVisibility.set(-1);
                }
            } else if (R.id.tvModeAutoHand == v.getId()) {
                // Only manual mode with more than two way points asks for confirmation, because
                // switching to auto drops the user's way points.
                if (wayPoints != null && wayPoints.size() > 2 && routeMode.get() == 1) {
                    final PrivacyDialog dialog = new PrivacyDialog(getModeSwitchActivity(MainViewModel.this));
                    dialog.show();
                    dialog.setContent("提示", "您设置的途经点将被删除，是否切换为自动模式？", "取消", "继续", true, true);
                    dialog.setCallback(new DialogCallback() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            closeRouteDetail(MainViewModel.this);
                        }
                    });
                } else {
                    if (routeMode.get() == 0) {
                        if (uiHandler.hasMessages(321)) {
                            uiHandler.removeMessages(321);
                            hintText.set(null);
                        }
                        // The switch-to-manual hint is shown at most 10 times. The count is kept
                        // in preferences across launches.
                        int timesSwitchToHand = PreferenceUtil.getInt("times_switch_to_hand");
                        if (timesSwitchToHand < 10) {
                            naviHint.set("手动 - 自己添加途经点绕过摄像头");
                            uiHandler.removeMessages(126);
                            uiHandler.sendEmptyMessageDelayed(126, 4000L);
                            PreferenceUtil.setInt("times_switch_to_hand", timesSwitchToHand + 1);
                        }
                    } else {
                        naviHint.set(null);
                    }
                    closeRouteDetail(MainViewModel.this);
                }
                ReportEvent.onEvent("SwitchModeAutoHand");
            } else if (R.id.tvPickWayAddIndex == v.getId()) {
                List<SimpleData> list = new ArrayList<>();
                int wayPointSize = wayPoints.size();
                if (wayPointSize <= 0) {
                    return;
                }
                // Popup position 0 means "after the start" and position i means "after way point
                // i". That is why there is one more row than there are way points.
                list.add(new SimpleData("起点之后"));
                for (int i = 0; i < wayPointSize; i++) {
                    list.add(new SimpleData("途经点" + (i + 1) + "之后"));
                }
                int oneDp = v.getResources().getDimensionPixelOffset(me.shaohui.shareutil.R.dimen.one_dp);
                // The popup is 156 dp wide and (way points + 1) rows tall, plus 14 dp.
                int popWidth = oneDp * 156;
                int itemsHeight = v.getResources().getDimensionPixelOffset(R.dimen.item_popup_height) * (wayPointSize + 1);
                PopupList itemPopup = new PopupList(v.getContext(), popWidth, itemsHeight + oneDp * 14, list);
                itemPopup.setOnItemSelectedListener(new PopupItemCallback() {
                    @Override
                    public void onItemSelected(int position, Object data) {
                        setSelectedRouteIndex(MainViewModel.this, position);
                        ReportEvent.onEvent("PickWayAddIndexInPopup");
                    }
                });
                // A negative y offset of 44 dp plus the rows' height puts the popup above the
                // anchor.
                int yOff = (oneDp * 44 + itemsHeight) * -1;
                // The popup is centred on the anchor. For example, with oneDp = 3 the popup is 468
                // px wide; over a 100 px anchor the x offset is -(468 - 100) / 2 = -184.
                itemPopup.showAsDropDown(v, -(popWidth - v.getWidth()) / 2, yOff);
            } else if (R.id.ivCollect == v.getId()) {
                if (collected.get()) {
                    RouteBean mRouteBean = currentRoute;
                    if (mRouteBean != null) {
                        RouteExt routeExtBean = mRouteBean.getRouteExtBean();
                        // Paid routes (pay == 1) cannot be uncollected. The return comes before
                        // the toggle, so the collected state stays true.
                        if (routeExtBean != null && routeExtBean.getPay() == 1) {
                            final PrivacyDialog dialog = new PrivacyDialog(getPaidRouteActivity(MainViewModel.this));
                            dialog.show();
                            dialog.reset();
                            dialog.setContent(null, "付费定制路线不可取消收藏，\n可在历史路线列表里长按删除。", null, "我知道了", true, true);
                            return;
                        }
                    }
                }
                // The flag is flipped first, and the branches below act on the new value.
                collected.set(!collected.get());
                if (collected.get()) {
                    if (currentRoute == null) {
                        if (getEndLatLng(MainViewModel.this) == null) {
                            UiUtils.showToast("终点为空，请重新选择终点。");
                            return;
                        }
                        if (getStartLatLng(MainViewModel.this) == null) {
                            UiUtils.showToast("起点为空，请重新选择起点");
                            return;
                        }
                        // With no stored route, the first argument is 1 when collecting and 0 when
                        // starting navigation (see tvGoNavi).
                        updateRouteCounts(MainViewModel.this, 1, 0, 0);
                    } else {
                        // The stored collect state is written only for a route already navigated
                        // at least once (times > 0).
                        if (currentRoute != null && currentRoute.getTimes() > 0) {
                            currentRoute.setCollect(1);
                            RouteRepository.updateCollectState(currentRoute.getCollect(), currentRoute.getTimes(), currentRoute.getRouteId());
                        }
                    }
                    UiUtils.showToast("已收藏");
                    VipManager.countdownTimer.start(2000L);
                    collectHintShown.set(true);
                    // The collect hint hides itself after 4 s.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            collectHintShown.set(false);
                        }
                    }, 4000L);
                } else {
                    if (currentRoute != null) {
                        if (currentRoute.getTimes() > 0) {
                            currentRoute.setCollect(0);
                            RouteRepository.updateCollectState(currentRoute.getCollect(), currentRoute.getTimes(), currentRoute.getRouteId());
                        } else {
                            //没有规划过
                            RouteRepository.saveRoute(currentRoute);
                        }
                    }
                }
            } else if (R.id.etEditStart == v.getId() || R.id.etEditEnd == v.getId() || R.id.tvGoMyRoutes == v.getId()) {
                final FragmentActivity activity = getSearchActivity(MainViewModel.this);
                boolean hasPermission = XXPermissions.isGranted(activity, "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION");
                if (hasPermission) {
                    onSearchClick(MainViewModel.this, activity, v);
                } else {
                    XXPermissions.with(activity).permission("android.permission.ACCESS_COARSE_LOCATION")
                            .permission("android.permission.ACCESS_FINE_LOCATION").request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            updateNaviState(MainViewModel.this, true);
                            onSearchClick(MainViewModel.this, activity, v);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            UiUtils.showLongToast("请给予定位权限");
                            if (never) {
                                AppSettingsHelper.openAppSettings(activity);
                            }
                        }
                    });
                }
            } else if (R.id.layoutItemInputTip == v.getId()) {
                if (v.getTag() instanceof Tip) {
                    Tip tip = (Tip) v.getTag();
                    // The input-key callback is detached before the tip name is written, so
                    // picking a tip does not fire it. It is not re-attached here.
                    inputKey.removeOnPropertyChangedCallback(getInputKeyCallback(MainViewModel.this));
                    inputKey.set(tip.getName());
                    showMessage(MainViewModel.this, inputKey.get());
                }
            } else if (R.id.tvSearch == v.getId()) {
                if (TextUtils.isEmpty(inputKey.get())) {
                    return;
                }
                showMessage(MainViewModel.this, inputKey.get());
            } else if (R.id.tvActionWayPoi == v.getId()) {
                // currentRoute is dropped because adding or removing a way point makes this a new
                // route.
                setFirstLocate(MainViewModel.this, false);
                currentRoute = null;
                refreshNaviRoute(MainViewModel.this);
                routeType.set(0);
                //添加或删除途经点
                if (markerState.get() == 1) {
                    retryRouteSearch(MainViewModel.this, cameraIndex.get() - 1);
                    ReportEvent.onEvent("ActionWayPoiInMain", "insert");
                } else if (markerState.get() == 2) {
                    getSelectedRouteIndex(MainViewModel.this);
                    ReportEvent.onEvent("ActionWayPoiInMain", "delete");
                }
                markerState.set(0);
                clearPoiList(MainViewModel.this);
            } else if (R.id.ivCloseActionWayPoi == v.getId()) {
                markerState.set(0);
                if (selectedMarker.get() != null && !selectedMarker.get().isRemoved()) {
                    selectedMarker.get().hideInfoWindow();
                    selectedMarker.get().remove();
                    selectedMarker.set(null);
                }
            } else if (R.id.tvGoNavi == v.getId()) {
                // calRouteState 1 means planning is still running, so navigation cannot start yet.
                if (calRouteState.get() == 1) {
                    UiUtils.showToast("路线规划中...");
                    return;
                }
                if (currentRoute != null) {
                    // The navigation count is raised and saved together with the current collect
                    // flag. Without a stored route, both ends must be set before counts are
                    // recorded.
                    currentRoute.setTimes(currentRoute.getTimes() + 1);
                    RouteRepository.updateCollectState(collected.get() ? 1 : 0, currentRoute.getTimes(), currentRoute.getRouteId());
                } else {
                    if (getStartLatLng(MainViewModel.this) == null || getEndLatLng(MainViewModel.this) == null) {
                        UiUtils.showToast("发生错误，请重新选择起点终点");
                        return;
                    }
                    updateRouteCounts(MainViewModel.this, 0, 0, 0);
                }
                // Background location is requested as well. Location restarts whether or not
                // permission is granted, unless a POI search is active.
                XXPermissions.with(getNaviPermissionActivity(MainViewModel.this))
                        .permission("android.permission.ACCESS_COARSE_LOCATION")
                        .permission("android.permission.ACCESS_FINE_LOCATION")
                        .permission("android.permission.ACCESS_BACKGROUND_LOCATION")
                        .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!isPoiSearchActive(MainViewModel.this)) {
                            restartLocation(MainViewModel.this);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        UiUtils.showLongToast("请您赋予GPS定位权限，便于导航");
                        if (!isPoiSearchActive(MainViewModel.this)) {
                            restartLocation(MainViewModel.this);
                        }
                    }
                });
            } else if (R.id.tvHint == v.getId()) {
                // The action depends on which string resource the hint currently shows: the GPS
                // prompt opens location settings, and the way-camera hint opens the guide.
                if (BaseApplication.getInstance().getString(R.string.please_open_gps).equals(hintText.get())) {
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    getGpsSettingsActivity(MainViewModel.this).startActivity(intent);
                } else if (BaseApplication.getInstance().getString(R.string.hint_text_way_camera).equals(hintText.get())) {
                    new CameraGuideDialog().show(getCameraGuideActivity(MainViewModel.this).getSupportFragmentManager());
                }
            } else if (R.id.tvCamerasUpdateDate == v.getId()) {
                final PrivacyDialog dialog = new PrivacyDialog(getCameraUpdateActivity(MainViewModel.this));
                dialog.show();
                dialog.setContent("摄像头数据更新", "摄像头数据一般每天凌晨会更新一次(如果当日有新增或更改)，您可不必关注，您每次开启导航前的路线，我们会根据最新摄像头数据来检测。\n摄像头数据来自外地车主们违章上报，大家共同产出，互帮互助共享。", null, "我知道了", true, true);
            } else if (R.id.ivCloseReroutingDialog == v.getId() || R.id.layoutReroutingDialog == v.getId()) {
                // Both the close icon and the dialog layout just hide the overlay.
                adVisibility.set(View.GONE);
            } else if (R.id.tvKeepWayList == v.getId()) {
                // 点击超过8次后置0，否则在1和2之间切换
                int count = 1;
                if (v.getTag() instanceof Integer) {
                    count = (int) v.getTag() + 1;
                }
                v.setTag(count);
                if (count > 8) {
                    adminLevelState.set(0);
                } else {
                    int level = (adminLevelState.get() + 1) % 2;
                    adminLevelState.set(level == 0 ? 2 : level);
                }
            } else if (R.id.tvHint3 == v.getId()) {
                String carNumbers = PreferenceUtil.getString("last_car_numbers");
                // With no saved plate numbers, the route state is reset before any dialog is
                // shown.
                if (TextUtils.isEmpty(carNumbers)) {
                    resetRouteState2(MainViewModel.this);
                }
                if (infoText.get() != null) {
                    String textHint3 = infoText.get().toString();
                    MyLog.print("textHint3:" + textHint3);
                    // The limit dialog appears only when the info text mentions both "尾号" and "限行"
                    // and there are limit beans to describe.
                    if (textHint3 != null && textHint3.contains("尾号") && textHint3.contains("限行")) {
                        if (getLimitBeans(MainViewModel.this) != null && getLimitBeans(MainViewModel.this).size() > 0) {
                            final PrivacyDialog dialog = new PrivacyDialog(getLimitDialogActivity(MainViewModel.this));
                            dialog.show();
                            dialog.setContentWithOption("北京尾号限行", NaviHelper.buildLimitDescription(getLimitBeans(MainViewModel.this)),
                                    TextUtils.isEmpty(carNumbers) ? "设置尾号" : "重新设置尾号", "我知道了", true, true, false);
                            dialog.setCallback(new DialogCallback() {
                                @Override
                                public void onLeftClick() {
                                    resetRouteState2(MainViewModel.this);
                                }

                                @Override
                                public void onRightClick() {

                                }
                            });
                        }
                    }
                }
            } else if (R.id.layoutRealTimeLoc == v.getId()) {

            } else if (R.id.tvAdminMakeRouteMode == v.getId()) {
                final PrivacyDialog dialog = new PrivacyDialog(getAdminRouteActivity(MainViewModel.this));
                dialog.show();
                // adminRoute must be set before this view is tapped. Urgent (1) adds a prefix, and
                // goAndBack 2 picks the round-trip title; any other value gives one way.
                String title = (adminRoute.get().getUrgent() == 1) ? "加急    " : "";
                title = (adminRoute.get().getGoAndBack() == 2) ? (title + "往返路线\n") : (title + "单程路线\n");
                dialog.reset();
                dialog.setContentWithOption(null, title + adminRoute.get().getRemark(), null, "我知道了", true, true, false);
                dialog.setCallback(new DialogCallback() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {

                    }
                });
            }
        }
    };
}
