package love.meaningful.chejinjing.viewmodel;

import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.common.base.callback.DataCallback;
import app.common.base.dialog.PrivacyDialog;
import app.common.main.data.repository.PoiRepository;
import app.common.main.data.repository.RouteRepository;
import app.common.main.ui.dialog.ResultDialog;
import app.ads.NaviHelper;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.MyPoiInfo;
import love.meaningful.chejinjing.bean.RspDriveTimes;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.chejinjing.db.entity.RouteBean;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.UiUtils;

/**
 * View model for the main map screen. It holds start, end and way points, route and navigation
 * state, location handling, search lists and ad state, and receives navigation callbacks.
 */
public class MainViewModel extends BaseMapViewModel implements AMapNaviListener {
    public ActivityResultLauncher<Intent> intentLauncher;
    public boolean isActive;
    public boolean isAdLoaded;
    public NaviLatLng myLocationLatLng;
    public NaviLatLng lastLatLng;
    public NaviLatLng currentLatLng;
    public PrivacyDialog privacyDialog;
    public NaviLatLng endLatLng;
    public NaviLatLng startLatLng;
    public boolean isNavigating;
    public NaviLatLng passLatLng;
    public Marker infoMarker;
    public MyLocationStyle locationStyle;
    public TTRewardVideoAd rewardVideoAd;
    public RspDriveTimes mDriveTimes;
    public PrivacyDialog pendingTask;
    public final ObservableInt routeMode = new ObservableInt(0);
    public final ObservableInt calRouteState = new ObservableInt(0);
    public ObservableField<MyPoi> startPoi = new ObservableField<>();
    public ObservableField<String> startName = new ObservableField<>("我的位置");
    public ObservableField<String> endName = new ObservableField<>();
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableInt cameraIndex = new ObservableInt(-1);
    public ObservableInt cameraPanelVisibility = new ObservableInt(View.GONE);
    public ObservableInt adVisibility = new ObservableInt(View.GONE);
    public int locationMode = 0;
    public int adSkipSeconds = 30;
    public boolean isAdsAllowed = true;
    public boolean adShowEnabled = true;
    public boolean isLimitShown = false;
    public int countdown = 30;
    public boolean hasNavigated = false;
    public boolean hasShownFirstLoc = false;
    public long lastAdsRewardMillis = 0L;
    public boolean isRouteRequested = false;
    public ObservableInt cameraCountdown = new ObservableInt();
    public ObservableBoolean autoScroll = new ObservableBoolean(true);
    public final ObservableList<Tip> tipList = new ObservableArrayList<>();
    public final ObservableArrayList<MyPoiInfo> poiList;
    public final ObservableArrayList<MyPoiInfo> visiblePoiList;
    public final ObservableInt listHeight;
    public final OnItemBind<Object> poiBindingAdapter;
    public final ItemBinding<Object> dialogEvent;
    public final ObservableField<String> inputKey;
    public ObservableBoolean isNaviMode;
    public final ObservableInt markerState;
    public ObservableField<AMapNaviPath> currentPath;
    public ObservableField<AMapNaviPath> alternativePath1;
    public ObservableField<AMapNaviPath> alternativePath2;
    public List<Marker> markers;
    public ObservableInt clickedWayIndex;
    public ObservableInt cameraTipVisibility;
    public ObservableField<String> cameraTipText;
    public Runnable clearToastTask;
    public AMap.OnMapClickListener mapClickListener;
    public ObservableField<Marker> selectedMarker;
    public ObservableInt markerIndex;
    public View.OnClickListener clickListener2;
    public long lastClickMillis;
    public ObservableField<String> dialogMessage;
    public ObservableInt cameraState;
    public ObservableField<String> naviHint;
    public ObservableField<CharSequence> infoText;
    public ResultDialog autoResultDialog;
    public long lastNaviTimeMillis;
    public Observable.OnPropertyChangedCallback propertyCallback;
    public List<LatLonPoint> originPoints;
    public boolean gpsMissing;
    public int pendingStartIndex;
    public boolean checkCurrLoc;
    public boolean isAutoZoom;
    public AMap.OnMyLocationChangeListener locationListener;
    public ObservableBoolean isDayMode;
    public ObservableBoolean isLimitEnabled;
    public List<NaviLatLng> naviPoints;
    public final List<NaviLatLng> wayPoints;
    public List<NaviLatLng> wayPoints2;
    public SparseArray<RouteOverLay> routeOverlays;
    public ObservableInt routeCount;
    public ObservableInt routeType;
    public int currentRouteIndex;
    public boolean isNaviFinishHandled;
    public HashSet lastRouteKeys;
    public ObservableBoolean autoRefresh;
    public ObservableBoolean isRouteLoading;
    public boolean isAdPlaying;
    public boolean isNaviPaused;
    public boolean isMapReady;
    public boolean isRewardReady;

    public MainViewModel() {
        // 输入提示条目的绑定，返回值未保存
        ItemBinding.of(3, R.layout.item_input_tip).bindExtra(1, clickListener);
        poiList = new ObservableArrayList<>();
        visiblePoiList = new ObservableArrayList<>();
        listHeight = new ObservableInt();
        poiBindingAdapter = new OnItemBind<Object>() {
            @Override
            public void onItemBind(ItemBinding itemBinding, int position, Object item) {
                int layoutRes;
                // Items with a positive more count use the "more" row layout and all others use
                // the POI row. Both kinds get clickListener2.
                if (item instanceof MyPoiInfo && ((MyPoiInfo) item).getMoreNum() > 0) {
                    layoutRes = R.layout.item_more;
                } else {
                    layoutRes = R.layout.item_poi;
                }
                itemBinding.bindExtra(2, MainViewModel.this.clickListener2);
                itemBinding.set(3, layoutRes);
            }
        };
        // Built from poiBindingAdapter, so the layout is chosen per item rather than fixed.
        dialogEvent = ItemBinding.of(poiBindingAdapter);
        inputKey = new ObservableField<>("");
        isNaviMode = new ObservableBoolean(false);
        markerState = new ObservableInt(0);
        currentPath = new ObservableField<>();
        alternativePath1 = new ObservableField<>();
        alternativePath2 = new ObservableField<>();
        markers = new ArrayList<>();
        clickedWayIndex = new ObservableInt(-1);
        cameraTipVisibility = new ObservableInt(-1);
        cameraTipText = new ObservableField<>();
        clearToastTask = new Runnable() {
            @Override
            public void run() {
                cameraTipText.set(" ");
            }
        };
        mapClickListener = new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap adds a way point only after both start and end are known.
                // findMaxDetourIndex picks where in wayPoints the tapped point is inserted.
                if (getStartLatLng(MainViewModel.this) != null && getEndLatLng(MainViewModel.this) != null) {
                    MyLog.d("onMapClick() called with: latLng = [" + latLng + "]");
                    cameraIndex.set(-1);
                    int insertAutoIndex = NaviHelper.findMaxDetourIndex(new NaviLatLng(latLng.latitude, latLng.longitude),
                            getStartLatLng(MainViewModel.this), getEndLatLng(MainViewModel.this), wayPoints);
                    MyLog.print("insertAutoIndex:" + insertAutoIndex);
                    updateMarkerLatLng(MainViewModel.this, latLng, insertAutoIndex);
                } else {
                    MyLog.print("没有获取到起点/终点位置");
                    // The info marker may not exist yet, so it is checked before its window is
                    // hidden.
                    if (getInfoMarker(MainViewModel.this) != null && getInfoMarker(MainViewModel.this).isInfoWindowShown()) {
                        getInfoMarker(MainViewModel.this).hideInfoWindow();
                    }
                }
            }
        };
        selectedMarker = new ObservableField<>();
        markerIndex = new ObservableInt(-1);
        clickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (R.id.tvRouteTo == id || R.id.ivRouteTo == id) {
                    boolean isPoiTag = view.getTag() instanceof MyPoiInfo;
                } else if (R.id.layoutItemRoot == id) {
                    if (view.getTag() instanceof MyPoiInfo) {
                        MyPoiInfo bean = (MyPoiInfo) view.getTag();
                        // A positive more count marks the expander row rather than a real place.
                        if (bean.getMoreNum() > 0) {
                            // 展开“更多”：补齐剩余条目
                            listHeight.set((getActivityRef8(MainViewModel.this).getResources().getDimensionPixelOffset(me.shaohui.shareutil.R.dimen.one_dp)) * 300);
                            visiblePoiList.remove(bean);
                            // The expanded list appends poiList from index 2 onward, so the
                            // visible list must already hold poiList items 0 and 1 plus the "more"
                            // row. poiList needs at least 2 items or subList throws.
                            visiblePoiList.addAll(poiList.subList(2, poiList.size()));
                            clearRouteData(MainViewModel.this);
                            // Returning here skips the selection pass below, which does not apply
                            // to the "more" row.
                            return;
                        }
                        // A manual selection stops automatic scrolling.
                        autoScroll.set(false);
                        int size = visiblePoiList.size();
                        // If bean is not in the list, index is -1, so no row is selected and every
                        // selected row is cleared.
                        int index = visiblePoiList.indexOf(bean);
                        cameraCountdown.set(index);
                        for (int i = 0; i < size; ++i) {
                            MyPoiInfo item = visiblePoiList.get(i);
                            if (i == index) {
                                if (!item.isSelected()) {
                                    item.setSelected(true);
                                    // Writing the same object back makes the list notify its
                                    // observers so the row is rebound. Changing the selected flag
                                    // alone does not go through the list.
                                    visiblePoiList.set(i, item);
                                }
                            } else if (i != index && item.isSelected()) {
                                item.setSelected(false);
                                visiblePoiList.set(i, item);
                            }
                        }
                    }
                }
            }
        };
        lastClickMillis = 0L;
        dialogMessage = new ObservableField<>();
        cameraState = new ObservableInt(0);
        naviHint = new ObservableField<>();
        infoText = new ObservableField<>();
        autoResultDialog = null;
        lastNaviTimeMillis = 0L;
        propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                MyLog.d("onPropertyChanged() called with: sender = [" + sender + "], propertyId = [" + propertyId + "]");
                // Any property change on the observed object reruns the input tip search.
                callSearchInputTips(MainViewModel.this);
            }
        };
        originPoints = new ArrayList<>();
        // Starts as true and stays so until a location fix says otherwise elsewhere.
        gpsMissing = true;
        pendingStartIndex = -1;
        checkCurrLoc = true;
        isAutoZoom = true;
        locationListener = new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Location updates are ignored while loading is shown.
                if (isLoading.get()) {
                    return;
                }
                boolean isError;
                // A non-zero AMapLocation error code marks the fix as failed.
                if (location instanceof AMapLocation && ((AMapLocation) location).getErrorCode() != 0) {
                    // The warning appears only when one end is "我的位置", both names are filled in,
                    // and isFirstLocation is true. Marking the pass point as not added happens
                    // only in that case.
                    if (("我的位置".equals(startName.get()) || "我的位置".equals(endName.get()))
                            && !TextUtils.isEmpty(endName.get()) && !TextUtils.isEmpty(startName.get())
                            && isFirstLocation(MainViewModel.this)) {
                        setPassPointAdded(MainViewModel.this, false);
                        UiUtils.showLongToast("无法定位 我的位置，请手动输入当前实际地址");
                    }
                    isError = true;
                } else {
                    isError = false;
                }
                // The log allows a null location, but every check below reads location, so a
                // non-null fix is required from here on.
                MyLog.print("onMyLocationChange called mCurrLocType: " + getLocationMode(MainViewModel.this) + ";;; " + (location == null ? null : location.getLatitude() + "/" + location.getLongitude()));
                // A fix at latitude exactly 0 while the start is "我的位置" switches the mode to 5 and
                // stops. The mode check keeps repeated zero fixes from reapplying it.
                if (location.getLatitude() == 0 && getLocationMode(MainViewModel.this) != 5 && "我的位置".equals(startName.get())) {
                    applyRouteIndex(MainViewModel.this, 5);
                    return;
                }
                // A failed fix is dropped only when its latitude is below 0.1; a failed fix that
                // still has a usable latitude carries on.
                if (isError && location.getLatitude() < 0.1f) {
                    return;
                }
                NaviLatLng currentLatLng;
                // The isRouteCalculated flag gates all further handling and is cleared at once, so
                // each time it is set, exactly one valid fix (latitude above 0.01) is processed;
                // every later fix returns here until the flag is set again.
                if (isRouteCalculated(MainViewModel.this) && location.getLatitude() > 0.01f) {
                    setRouteCalculated(MainViewModel.this, false);
                    // Mode 0 is restored only if it differs, which avoids reapplying the same mode
                    // on every fix.
                    if (getLocationMode(MainViewModel.this) != 0) {
                        applyRouteIndex(MainViewModel.this, 0);
                        MyLog.print("resetLocationType(MyLocationStyle.LOCATION_TYPE_SHOW)");
                    }
                    // Only the GPS prompt is cleared; any other dialog message is left as it is.
                    if (BaseApplication.getInstance().getString(R.string.please_open_gps).equals(dialogMessage.get())) {
                        dialogMessage.set(null);
                    }
                    currentLatLng = new NaviLatLng(location.getLatitude(), location.getLongitude());
                    setNextLatLng(MainViewModel.this, currentLatLng);
                    updateLocation(MainViewModel.this, location.getLatitude(), location.getLongitude());
                } else {
                    return;
                }
                MyLog.print("isCheckCurrLoc isCheckCurrLoc: " + isDriveTimesShown(MainViewModel.this));
                // When drive times are shown, the panels appear only after the fix has moved away
                // from the start and no planning is pending. Unless planning is pending, nothing
                // further runs for this fix.
                if (isDriveTimesShown(MainViewModel.this)) {
                    boolean isSameStartAndMyCurrLoc = NaviHelper.isSamePosition(getStartLatLng(MainViewModel.this), currentLatLng);
                    MyLog.print("isSameStartAndMyCurrLoc: " + isSameStartAndMyCurrLoc);
                    if (!isSameStartAndMyCurrLoc && !isRoutePlanning(MainViewModel.this)) {
                        setDriveTimesShown(MainViewModel.this, false);
                        cameraPanelVisibility.set(View.VISIBLE);
                        adVisibility.set(View.VISIBLE);
                    }
                    // 已在终点附近，清除上次导航记录
                    if (!TextUtils.isEmpty(endName.get()) && NaviHelper.isNearPosition(getEndLatLng(MainViewModel.this), getNextLatLng(MainViewModel.this))) {
                        PreferenceUtil.setLong("last_route_navi_millis", 0L);
                    }
                    if (!isRoutePlanning(MainViewModel.this)) {
                        return;
                    }
                }

                if ("我的位置".equals(startName.get())) {
                    boolean isSame2Position = NaviHelper.isSamePosition(getCurrentLatLng(MainViewModel.this), currentLatLng);
                    MyLog.print("onMyLocationChange lastLatLngMyLocStart: " + getCurrentLatLng(MainViewModel.this) + ";;; location NaviLatLng: " + currentLatLng);
                    // An unchanged start is skipped only when no planning is pending; a pending
                    // plan forces the start to be set again.
                    if (isSame2Position) {
                        // 起点未变化时不重复更新
                        MyLog.print("MapUtils isSame2Position true");
                        if (!isRoutePlanning(MainViewModel.this)) {
                            return;
                        }
                    }
                    setCurrentLatLng(MainViewModel.this, currentLatLng);
                    updateStartPoint(currentLatLng, "我的位置");
                    setRoutePlanning(MainViewModel.this, false);
                } else if ("我的位置".equals(endName.get())) {
                    // The end is rewritten only when the fix has moved from the last stored end
                    // position.
                    if (NaviHelper.isSamePosition(getLastLatLng(MainViewModel.this), currentLatLng)) {
                        return;
                    }
                    setLastLatLng(MainViewModel.this, currentLatLng);
                    updateEndPoint(currentLatLng, "我的位置");
                }
                MyLog.print("onMyLocationChange and exec afterPickStartEnd");
                // Route time is refreshed after either endpoint has followed the current location.
                updateRouteTime(MainViewModel.this, 300L);
                //实现恢复导航
                long lastRouteNaviMillis = PreferenceUtil.getLong("last_route_navi_millis");
                MyLog.print("当前位置定位之后，检测是否有上次导航未结束。");
                // Resume only applies while the isNaviStarted flag is set and the saved timestamp
                // is under 7200000 ms (2 hours) old. The flag is cleared before the lookups start,
                // so one fix triggers at most one resume attempt.
                if (isNaviStarted(MainViewModel.this) && lastRouteNaviMillis > 0L
                        && (System.currentTimeMillis() - lastRouteNaviMillis) < 7200000L) {
                    setNaviStarted(MainViewModel.this, false);
                    String routeId = PreferenceUtil.getString("last_navi_route_id");
                    if (!TextUtils.isEmpty(routeId)) {
                        // Resume is two async steps: the route is loaded by id, then its points.
                        RouteRepository.queryRoute(routeId, new DataCallback<RouteBean>() {
                            @Override
                            public void onResult(final RouteBean bean) {
                                if (bean != null) {
                                    PoiRepository.queryPoints(routeId, new DataCallback<List<MyPoi>>() {
                                        @Override
                                        public void onResult(final List<MyPoi> data) {
                                            // The points are attached before the null check, so a
                                            // null result still leaves the bean with null points.
                                            bean.setPoints(data);
                                            bean.setRouteText();
                                            if (data != null) {
                                                int size = data.size();
                                                // When data is non-null it must also be non-empty,
                                                // because an empty list makes data.get(size - 1)
                                                // throw. The first element is taken as the start and
                                                // the last as the end.
                                                MyPoi endPoi = data.get(size - 1);
                                                NaviLatLng tEndLatLng = new NaviLatLng(endPoi.getLatitude(), endPoi.getLongitude());
                                                //上次导航终点是否在当前位置附近
                                                boolean isNearEnd = NaviHelper.isNearPosition(tEndLatLng, getNextLatLng(MainViewModel.this));
                                                MyLog.print("终点位置 tEndLatLng:" + tEndLatLng + ";;; isNearEnd:" + isNearEnd);
                                                // If the saved end is near the current position, the
                                                // trip counts as finished and the timestamp is
                                                // zeroed so it is not offered again. Otherwise the
                                                // route reopens through handlePickResult with the
                                                // bean under "key_object".
                                                if (!isNearEnd) {
                                                    MyPoi startPoi = data.get(0);
                                                    boolean isSameStartPoi = NaviHelper.isSamePosition(new NaviLatLng(startPoi.getLatitude(), startPoi.getLongitude()), getNextLatLng(MainViewModel.this));
                                                    cameraPanelVisibility.set(View.VISIBLE);
                                                    // The ad area is shown only when the current
                                                    // position differs from the saved route start.
                                                    if (!isSameStartPoi) {
                                                        adVisibility.set(View.VISIBLE);
                                                    }
                                                    Intent intent = new Intent();
                                                    intent.putExtra("key_object", bean);
                                                    handlePickResult(-1, -1, intent);
                                                } else {
                                                    PreferenceUtil.setLong("last_route_navi_millis", 0L);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        };
        isDayMode = new ObservableBoolean(false);
        isLimitEnabled = new ObservableBoolean(true);
        naviPoints = new ArrayList<>();
        wayPoints = new ArrayList<>();
        wayPoints2 = new ArrayList<>();
        routeOverlays = new SparseArray<>();
        routeCount = new ObservableInt();
        routeType = new ObservableInt(0);
        // This index starts at 1, while the other selection indexes start at -1.
        currentRouteIndex = 1;
        isNaviFinishHandled = false;
        lastRouteKeys = new HashSet<>();
        autoRefresh = new ObservableBoolean(true);
        isRouteLoading = new ObservableBoolean(false);
        isAdPlaying = false;
        isNaviPaused = false;
        isMapReady = false;
        isRewardReady = false;
    }

    /**
     * Like the other static setters, this returns the assigned value so a call can be used inside
     * an expression.
     */
    public static boolean setRewardReady(MainViewModel model, boolean isRewardReady) {
        model.isRewardReady = isRewardReady;
        return isRewardReady;
    }

    public static void callShowPopup(MainViewModel model, FragmentActivity activity, View view) {
        model.showPopup(activity, view);
    }

    public static boolean setAdShowEnabled(MainViewModel model, boolean enabled) {
        model.adShowEnabled = enabled;
        return enabled;
    }

    public static TTRewardVideoAd getRewardVideoAd(MainViewModel model) {
        return model.rewardVideoAd;
    }

    public static NaviLatLng getStartLatLng(MainViewModel model) {
        return model.startLatLng;
    }

    /**
     * This and the other Activity getters below all return the same model.getActivity().
     */
    public static FragmentActivity getHostActivity(MainViewModel model) {
        return model.getActivity();
    }

    public static TTRewardVideoAd setRewardVideoAd(MainViewModel model, TTRewardVideoAd rewardVideoAd) {
        model.rewardVideoAd = rewardVideoAd;
        return rewardVideoAd;
    }

    public static void callUpdateRouteState(MainViewModel model, boolean value) {
        model.updateRouteState(value);
    }

    public static boolean setLimitShown(MainViewModel model, boolean shown) {
        model.isLimitShown = shown;
        return shown;
    }

    public static void callResetRoute(MainViewModel model) {
        model.resetRoute();
    }

    public static NaviLatLng setStartLatLng(MainViewModel model, NaviLatLng latLng) {
        model.startLatLng = latLng;
        return latLng;
    }

    public static PrivacyDialog getPendingTask(MainViewModel model) {
        return model.pendingTask;
    }

    public static boolean isMapReady(MainViewModel model) {
        return model.isMapReady;
    }

    public static Observable.OnPropertyChangedCallback getPropertyCallback(MainViewModel model) {
        return model.propertyCallback;
    }

    public static PrivacyDialog setPendingTask(MainViewModel model, PrivacyDialog pendingTask) {
        model.pendingTask = pendingTask;
        return pendingTask;
    }

    public static boolean setMapReady(MainViewModel model, boolean isMapReady) {
        model.isMapReady = isMapReady;
        return isMapReady;
    }

    public static void callSearchKeyword(MainViewModel model, String keyword) {
        model.searchKeyword(keyword);
    }

    public static void callRefreshState(MainViewModel model) {
        model.refreshState();
    }

    public static RspDriveTimes getDriveTimes(MainViewModel model) {
        return model.mDriveTimes;
    }

    public static boolean setNavigating(MainViewModel model, boolean navigating) {
        model.isNavigating = navigating;
        return navigating;
    }

    public static FragmentActivity getOwnerActivity(MainViewModel model) {
        return model.getActivity();
    }

    public static RspDriveTimes setDriveTimes(MainViewModel model, RspDriveTimes driveTimes) {
        model.mDriveTimes = driveTimes;
        return driveTimes;
    }

    public static void callPrepareRoute(MainViewModel model) {
        model.prepareRoute();
    }

    public static FragmentActivity getCurrentActivity(MainViewModel model) {
        return model.getActivity();
    }

    public static int getAdSkipSeconds(MainViewModel model) {
        return model.adSkipSeconds;
    }

    public static void callSelectRoute(MainViewModel model, int index) {
        model.selectRoute(index);
    }

    public static FragmentActivity getAttachedActivity(MainViewModel model) {
        return model.getActivity();
    }

    public static FragmentActivity getContextActivity(MainViewModel model) {
        return model.getActivity();
    }

    public static int callGetRouteIndex(MainViewModel model) {
        return model.getRouteIndex();
    }

    public static void callShowRoute(MainViewModel model, int index) {
        model.showRoute(index);
    }

    /**
     * Post-decrement returns the value before the change: with 30 stored it returns 30 and leaves
     * 29.
     */
    public static int decrementAdSkipSeconds(MainViewModel model) {
        return model.adSkipSeconds--;
    }

    public static void callClearMarkers(MainViewModel model) {
        model.clearMarkers();
    }

    public static void callUpdateAdState(MainViewModel model) {
        model.updateAdState();
    }

    public static void callPayNaviRoute(MainViewModel model, int index) {
        model.payNaviRoute(index);
    }

    public static boolean callCheckRouteAllowed(MainViewModel model) {
        return model.checkRouteAllowed();
    }

    public static FragmentActivity getBoundActivity(MainViewModel model) {
        return model.getActivity();
    }

    public static FragmentActivity getViewActivity(MainViewModel model) {
        return model.getActivity();
    }

    public static void callLoadAd(MainViewModel model) {
        model.loadAd();
    }

    public static void callSearchInputTips(MainViewModel model) {
        model.searchInputTips();
    }

    public static FragmentActivity getUiActivity(MainViewModel model) {
        return model.getActivity();
    }

    public static NaviLatLng getEndLatLng(MainViewModel model) {
        return model.endLatLng;
    }

    public static MutableLiveData getDismissLoadingEvent(MainViewModel model) {
        return model.dismissLoadingEvent;
    }

    public static FragmentActivity getScreenActivity(MainViewModel model) {
        return model.getActivity();
    }

    public static FragmentActivity getPageActivity(MainViewModel model) {
        return model.getActivity();
    }

    public static FragmentActivity getActiveActivity(MainViewModel model) {
        return model.getActivity();
    }

    public static LifecycleOwner getLifecycleOwner(MainViewModel model) {
        return model.mLifecycleOwner;
    }

    public static NaviLatLng setEndLatLng(MainViewModel model, NaviLatLng latLng) {
        model.endLatLng = latLng;
        return latLng;
    }

    public static List getOriginPoints(MainViewModel model) {
        return model.originPoints;
    }

    public static int getCountdown(MainViewModel model) {
        return model.countdown;
    }

    public static FragmentActivity getParentActivity(MainViewModel model) {
        return model.getActivity();
    }

    public static void callClearRoute(MainViewModel model) {
        model.clearRoute();
    }

    /**
     * Post-decrement as well: a countdown of 1 returns 1 and leaves 0, so callers comparing the
     * result see the old value.
     */
    public static int decrementCountdown(MainViewModel model) {
        return model.countdown--;
    }

    public static FragmentActivity getLinkedActivity(MainViewModel model) {
        return model.getActivity();
    }

    /**
     * This returns isAutoZoom, so anything that turns auto-zoom off also changes this answer.
     */
    public static boolean isFirstLocation(MainViewModel model) {
        return model.isAutoZoom;
    }
}
