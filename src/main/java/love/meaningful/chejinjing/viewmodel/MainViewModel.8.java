package love.meaningful.chejinjing.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.databinding.Observable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import lib.core.CrashReport;
import lib.core.common.callback.DataCallback;
import lib.core.map.config.AppState;
import lib.core.map.marker.MarkerCache;
import lib.core.map.util.AdsRouteHelper;
import app.ads.MapStateHolder;
import app.ads.NaviHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import love.meaningful.chejinjing.bean.MyPoiInfo;
import love.meaningful.chejinjing.bean.RspDriveTimes;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.chejinjing.db.entity.RouteBean;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.ReportEvent;
import love.meaningful.impl.utils.UiUtils;

public class MainViewModel extends BaseMapViewModel implements AMapNaviListener {
    public d.a.e.b<Intent> resultLauncher;
    public AMapNavi naviInstance;
    public AMap aMap;
    public RouteBean currentRoute;
    public NaviLatLng endLatLng;
    public NaviLatLng startLatLng;
    public Marker currentMarker;
    public TTRewardVideoAd rewardVideoAd;
    public RspDriveTimes driveTimes;
    public final ObservableInt routeMode = new ObservableInt(0);
    public final ObservableInt calRouteState = new ObservableInt(0);
    public ObservableField<String> startName = new ObservableField<>("我的位置");
    public ObservableField<String> endName = new ObservableField<>();
    public ObservableField<String> wayPointName = new ObservableField<>();
    public ObservableBoolean collectHintShown = new ObservableBoolean(false);
    public ObservableInt cameraPanelVisibility = new ObservableInt(View.GONE);
    public ObservableInt wayPointCount = new ObservableInt(0);
    public ObservableInt listState = new ObservableInt(0);
    public int pickIndex = 0;
    public boolean isAdsAllowed = true;
    public boolean adShowEnabled = true;
    public int countdown = 30;
    public boolean isRequested = false;
    public ObservableInt cameraCountdown = new ObservableInt();
    public ObservableBoolean autoScroll = new ObservableBoolean(true);
    public final ObservableList<Tip> tipList = new ObservableArrayList<>();
    public final ObservableArrayList<MyPoiInfo> poiList;
    public final ObservableArrayList<MyPoiInfo> visiblePoiList;
    public final ObservableInt listHeight;
    public final ObservableField<String> inputKey;
    public ObservableBoolean isNaviMode;
    public final ObservableInt markerState;
    public ObservableField<AMapNaviPath> currentPath;
    public ObservableField<AMapNaviPath> alternativePath1;
    public ObservableField<AMapNaviPath> alternativePath2;
    public ObservableInt clickedWayIndex;
    public AMap.OnMapClickListener mapClickListener;
    public ObservableField<Marker> selectedMarker;
    public ObservableField<String> dialogMessage;
    public ObservableInt cameraState;
    public ObservableField<CharSequence> infoText;
    public long lastNaviTimeMillis;
    public Observable.OnPropertyChangedCallback propertyCallback;
    public List<LatLonPoint> originPoints;
    public boolean gpsMissing;
    public boolean isAutoZoom;
    public AMap.OnMyLocationChangeListener locationListener;
    // 是否处于政务管理位置
    public ObservableBoolean isDayMode;
    public ObservableBoolean isLimitEnabled;
    public List<NaviLatLng> naviPoints;
    //路途中导航坐标点
    public final List<NaviLatLng> wayPoints;
    public List<NaviLatLng> wayPoints2;
    public SparseArray<RouteOverLay> routeOverlays;
    public ObservableInt routeCount;
    public ObservableInt routeType;
    public int currentRouteIndex;
    /**
     * 是否已完成算路
     */
    public boolean isNaviFinishHandled;
    public HashSet lastRouteKeys;
    public ObservableBoolean autoRefresh;
    public ObservableBoolean isRouteLoading;

    public final void planRoute(final long delay, final boolean showRefresh) {
        MyLog.d("afterPickStartEnd() called");
        if (startLatLng == null) {
            MyLog.print("出发位置为空");
            if (!NaviHelper.isGpsOpen(getActivity())) {
                if (endLatLng != null) {
                    if ("我的位置".equals(startName.get())) {
                        dialogMessage.set(BaseApplication.getInstance().getString(love.funny.helpful.chejinjing.R.string.please_open_gps));
                        gpsMissing = true;
                        return;
                    }
                }
            }
            if (!TextUtils.isEmpty(startName.get())) {
                UiUtils.showToast("GPS定位失败，请稍后重启重试！");
            }
            return;

        } else if (endLatLng == null) {
            MyLog.print("终点为空");
            if (!NaviHelper.isGpsOpen(getActivity())) {
                if (startLatLng != null) {
                    if ("我的位置".equals(endName.get())) {
                        dialogMessage.set(BaseApplication.getInstance().getString(love.funny.helpful.chejinjing.R.string.please_open_gps));
                        gpsMissing = true;
                        return;
                    }
                }
            }
            if (!TextUtils.isEmpty(endName.get())) {
                UiUtils.showToast("GPS定位失败，请稍后重启重试！");
            }
            return;
        }

        if (routeMode.get() == 0) {
            MapStateHolder.routePlanner.clearRoutes();
        }

        collectHintShown.set(false);
        isAutoZoom = false;
        cameraState.set(0);

        dialogMessage.set(null);
        MyLog.print("startLatlng lat:" + startLatLng.getLatitude() + "; lng:" + startLatLng.getLongitude() + ";;; endLatlng lat:" + endLatLng.getLatitude() + "; lng:" + endLatLng.getLongitude());

        visiblePoiList.clear();
        if (routeMode.get() == 0) {
            dialogMessage.set("《《《 路线规划中 》》》");
            if (!showRefresh) {
                locateWithDelay(delay);
            }
            MapStateHolder.routePlanner.planRoute(getActivity(), startLatLng, endLatLng, aMap, new DataCallback<List<NaviLatLng>>() {
                @Override
                public void onResult(List<NaviLatLng> points) {
                    wayPoints.clear();
                    wayPoints.addAll(points);
                    MainViewModel.clearPoiList(MainViewModel.this);
                    wayPointCount.set(wayPoints.size());
                }
            });

            countdown = 30;
            uiHandler.removeMessages(321);
            uiHandler.sendEmptyMessage(321);
            MapStateHolder.routePlanner.finishPlanning();
        } else {
            calculateRoute();
        }
    }

    /**
     * Observers see a change on every search. An ObservableBoolean only notifies when its value
     * changes, so setting it to false before true forces a notification even when it was already
     * true.
     */
    public final void searchPoi(String key) {
        isNaviMode.set(false);
        isNaviMode.set(true);
        markerState.set(0);
        routeCount.set(0);
        tipList.clear();
        clearRouteOverlays();
        selectedMarker.set(null);
        PoiSearch poiSearch = null;
        // mLifecycleOwner must be an Activity here, or this cast throws.
        Activity mActivity = (Activity) mLifecycleOwner;
        PoiSearch.Query poiQuery = new PoiSearch.Query(key, "", "010");
        // Results are not restricted to the query's city, and only the first page of up to 10
        // items is requested.
        poiQuery.setCityLimit(false);
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(1);
        try {
            poiSearch = new PoiSearch(mActivity, poiQuery);
        } catch (AMapException e) {
            e.printStackTrace();
            MyLog.printError(e);
            CrashReport.reportError(e, "amap");
        }
        // If the search object could not be built, the method returns after the markers, tips and
        // route overlays above have already been cleared.
        if (poiSearch == null) {
            return;
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                MyLog.d("onPoiSearched() called with: result = [" + poiResult + "], rCode = [" + i + "]");
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    CommonUtil.hideSoftKeybord(MainViewModel.getPermissionActivity(MainViewModel.this));
                    if (poiResult != null && poiResult.getPois() != null) {
                        int poiCount = poiResult.getPois().size();
                        // A successful search with zero POIs leaves the old lists as they are and
                        // shows no toast. Only a non-success code shows the toast.
                        if (poiCount > 0) {
                            poiList.clear();
                            visiblePoiList.clear();
                            autoScroll.set(true);
                            List<MyPoiInfo> vms = new ArrayList<>();
                            MyPoiInfo vm;
                            PoiItem poiItem;
                            LatLonPoint latLonPoint;
                            MainViewModel.getSearchPoints(MainViewModel.this).clear();
                            for (int j = 0; j < poiCount; j++) {
                                poiItem = poiResult.getPois().get(j);
                                vm = new MyPoiInfo();
                                vm.setPoiItem(poiItem);
                                vms.add(vm);
                                if (j == 0) {
                                    // The first result starts out selected.
                                    vm.setSelected(true);
                                }
                                latLonPoint = poiItem.getLatLonPoint();
                                // The search points are filled in the same order as poiList, so
                                // index j in one matches index j in the other.
                                MainViewModel.getSearchPoints(MainViewModel.this).add(latLonPoint);
                            }
                            poiList.addAll(vms);
                            int tipSize = vms.size();
                            // The collapsed list shows at most two results plus one "more" entry
                            // holding the remaining count. For example, 10 results give 2 rows
                            // plus a "more" entry of 8. Two or fewer results are all shown.
                            if (tipSize > 2) {
                                visiblePoiList.addAll(vms.subList(0, 2));
                                MyPoiInfo more = new MyPoiInfo();
                                more.setMoreNum(tipSize - 2);
                                visiblePoiList.add(more);
                            } else {
                                visiblePoiList.addAll(vms);
                            }

                            listHeight.set(ViewGroup.LayoutParams.WRAP_CONTENT);
                            MainViewModel.resetNaviState(MainViewModel.this);
                        }
                    }
                } else {
                    UiUtils.showToast("没有搜索到数据");
                }
                // Removing before adding keeps the callback registered exactly once, however many
                // searches finish. This runs on both success and failure.
                inputKey.removeOnPropertyChangedCallback(MainViewModel.getPropertyCallback(MainViewModel.this));
                inputKey.addOnPropertyChangedCallback(MainViewModel.getPropertyCallback(MainViewModel.this));
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Measures from each point in originPoints to the current start location. Result item j is
     * written to poiList entry j, so originPoints must follow poiList's order and be no longer
     * than it.
     */
    public final void calculateDistances() {

        if (startLatLng == null) {
            UiUtils.showToast("出发位置不能为空！");
            return;
        }

        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        query.setOrigins(originPoints);
        query.setDestination(new LatLonPoint(startLatLng.getLatitude(), startLatLng.getLongitude()));
        query.setType(0);

        DistanceSearch distanceSearch = null;
        try {
            distanceSearch = new DistanceSearch(getActivity());
        } catch (AMapException e) {
            e.printStackTrace();
            CrashReport.reportError(e, "amap");
        }
        if (distanceSearch == null) {
            return;
        }
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(final DistanceResult distanceResult, final int i) {
                MyLog.d("onDistanceSearched() called with: distanceResult = [" + distanceResult + "], i = [" + i + "]");
                List<DistanceItem> items = distanceResult.getDistanceResults();
                if (items != null) {
                    int itemSize = items.size();
                    for (int j = 0; j < itemSize; j++) {
                        DistanceItem item = items.get(j);
                        MyLog.print("distanceItem Distance:" + item.getDistance() + "; ErrorInfo:" + item.getErrorInfo() + "; duration:" + item.getDuration());
                        poiList.get(j).setDistance(item.getDistance());
                    }
                    MainViewModel.clearRouteData(MainViewModel.this);
                }
            }
        });
        distanceSearch.calculateRouteDistanceAsyn(query);

    }

    public void initMap(AMap aMap) {
        this.aMap = aMap;
        setMapListeners();
        this.aMap.setOnMyLocationChangeListener(locationListener);
        initMyLocationStyle();
        gpsMissing = true;
        setMapStyle(aMap, BaseMapViewModel.mapStyleDay, BaseMapViewModel.mapStyleNight, BaseMapViewModel.mapStyle);
    }

    /**
     * Once "is_admin_gov_loc" is stored as 1, isDayMode stays true on every later call, whatever
     * coordinates are passed. The coordinate bounds are exclusive on both sides.
     */
    public final void checkAdminGovLocation(double lat, double lng) {
        if (PreferenceUtil.getInt("is_admin_gov_loc", 0) > 0) {
            isDayMode.set(true);
        } else {
            // 两处政务管理区域的坐标范围
            if (lat > 39.9300927 && lat < 39.9323469) {
                if (lng > 116.354411489 && lng < 116.35589609) {
                    isDayMode.set(true);
                    PreferenceUtil.setInt("is_admin_gov_loc", 1);
                } else {
                    isDayMode.set(false);
                }
            } else if (lat > 39.83394631 && lat < 39.83664444) {
                if (lng > 116.46986315 && lng < 116.47370139) {
                    isDayMode.set(true);
                    PreferenceUtil.setInt("is_admin_gov_loc", 1);
                } else {
                    isDayMode.set(false);
                }
            } else {
                isDayMode.set(false);
            }
        }
        // This is recomputed on every call, whichever branch ran above.
        isLimitEnabled.set(NaviHelper.isShowPayFunction());
        MyLog.d("calIsGovAdminLocation() called with lat:" + lat + ",lng:" + lng + "; obsIsAdminGovLoc:" + isDayMode.get());
    }

    /**
     * 根据用户状态设置是否播放广告
     */
    public final void updateAdsPlayValues() {
        // With no current user, both flags keep their previous values.
        if (AppState.currentUser != null) {
            if (AppState.currentUser.fetchVipLeftMillis() > 0) {
                //不播
                MyLog.print("MapConfig.sUser.fetchVipLeftMillis:" + AppState.currentUser.fetchVipLeftMillis());
                isAdsAllowed = false;
                // A VIP with time left never gets ads. The second flag is also turned off for
                // paying VIPs and for users whose active level is 0 or below.
                if (AppState.currentUser.obtainPayVip() || AppState.currentUser.obtainUserActiveLevel() <= 0) {
                    adShowEnabled = false;
                } else {
                    adShowEnabled = true;
                }
            } else {
                int timesNoAds = PreferenceUtil.getInt("TIMES_NO_ADS");
                MyLog.print("timesNoAds" + timesNoAds);
                // After more than two "TIMES_NO_ADS", ads play unless the drive times show a pay
                // record. Before that, users at active level 40 or below get none.
                if (timesNoAds > 2) {
                    if (driveTimes != null && driveTimes.isHasPayRecord()) {
                        // 当前有支付记录，不播广告
                        isAdsAllowed = false;
                    } else {
                        isAdsAllowed = true;
                    }
                } else if (AppState.currentUser.obtainUserActiveLevel() <= 40) {
                    isAdsAllowed = false;
                } else {
                    isAdsAllowed = true;
                }
                adShowEnabled = true;
            }
        }
        MyLog.print("setAdsPlayValue execed isPlayAds:" + isAdsAllowed + "; isPlanRoutingAds:" + adShowEnabled);
    }

    /**
     * 计算路线
     */
    public final void calculateRoute() {
        // calRouteState is raised only in mode 0. The other mode calculates without touching it.
        if (routeMode.get() == 0) {
            calRouteState.set(1);
        }

        // Resets the selection to the first route, because the old overlays and their ids are
        // discarded just below.
        routeType.set(0);
        clearRouteOverlays();

        int strategy = 0;
        try {
            //再次强调，最后一个参数为true时代表多路径，否则代表单路径
            strategy = naviInstance.strategyConvert(false, false, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (strategy >= 0) {
            String carNumbers = PreferenceUtil.getString("last_car_numbers");
            // An empty or null stored value falls back to "7".
            String last = TextUtils.isEmpty(carNumbers) ? "7" : carNumbers;
            String carNumber = String.format("鲁A168A%s", last);
            AMapCarInfo carInfo = new AMapCarInfo();
            carInfo.setCarNumber(carNumber);
            carInfo.setRestriction(true);
            naviInstance.setCarInfo(carInfo);
            // The arguments are in AMapNavi's order: start points, end points, via points, then
            // strategy.
            naviInstance.calculateDriveRoute(naviPoints, wayPoints2, wayPoints, strategy);
        }
    }

    /**
     * Copies distances by position from poiList, so the visible entries must sit at the same
     * indexes as in poiList. Setting each entry back to itself fires the list-change notification
     * so bound rows redraw.
     */
    public final void syncPoiDistances() {
        int pSize = visiblePoiList.size();
        for (int i = 0; i < pSize; i++) {
            visiblePoiList.get(i).setDistance(poiList.get(i).getDistance());
            visiblePoiList.set(i, visiblePoiList.get(i));
        }
    }

    /**
     * routeType is used as a position in routeOverlays, not as a route id, so it must be below the
     * number of overlays.
     */
    public void showRoutes() {
        if (!isNaviFinishHandled) {
            Toast.makeText(BaseApplication.getInstance(), "请先算路", Toast.LENGTH_SHORT).show();
            return;
        }
        int routeSize = routeOverlays.size();
        if (routeSize <= 0) {
            UiUtils.showToast("没有找到路线");
            return;
        }
        // A single route is selected right away so that its path can be logged.
        if (routeSize == 1) {
            naviInstance.selectRouteId(routeOverlays.keyAt(0));
            MyLog.print("导航距离:" + naviInstance.getNaviPath().getAllLength() + "m\n" +
                    "导航时间:" + naviInstance.getNaviPath().getAllTime() + "s");
        }

        int routeID = routeOverlays.keyAt(routeType.get());
        // Every route is dimmed first. Then only the chosen one is made opaque, and it gets an
        // ever-increasing z-index so the latest choice draws on top.
        for (int i = 0; i < routeSize; i++) {
            int id = routeOverlays.keyAt(i);
            routeOverlays.get(id).setTransparency(0.4f);
        }
        // The three path fields hold the first three overlays by position. Fields beyond the
        // current count keep whatever they held before.
        if (routeSize > 0) {
            currentPath.set(routeOverlays.get(routeOverlays.keyAt(0)).getAMapNaviPath());
        }
        if (routeSize > 1) {
            alternativePath1.set(routeOverlays.get(routeOverlays.keyAt(1)).getAMapNaviPath());
        }

        if (routeSize > 2) {
            alternativePath2.set(routeOverlays.get(routeOverlays.keyAt(2)).getAMapNaviPath());
        }
        routeCount.set(routeSize);

        MyLog.print("routeID:" + routeID);
        routeOverlays.get(routeID).setTransparency(1f);
        routeOverlays.get(routeID).setZindex(currentRouteIndex++);
        naviInstance.selectRouteId(routeID);
        MyLog.print("mAMapNavi.startGPS()  路线标签:" + naviInstance.getNaviPath().getLabels());
        if (routeMode.get() == 1) {
            boolean isSame = false;
            // lastRouteKeys never holds more than one key. isSame is true only when start and end
            // match the last route drawn in this mode.
            if (startLatLng != null && endLatLng != null) {
                String routeKey = (startLatLng.toString() + endLatLng.toString());
                if (lastRouteKeys.contains(routeKey)) {
                    isSame = true;
                } else {
                    lastRouteKeys.clear();
                    lastRouteKeys.add(routeKey);
                }
            }
            AdsRouteHelper.Renderer.draw(naviInstance.getNaviPath(), uiHandler, isSame, false);

        }


        // The camera is refitted only while loading, in mode 0, or with auto refresh on. Otherwise
        // the user's current view is kept.
        if (isRouteLoading.get() || routeMode.get() == 0 || autoRefresh.get()) {
            fitRouteBounds(false);
        }

    }

    /**
     * point must not be null. endLatLng is assigned before the MyPoi overload runs.
     */
    public void setEndPoint(final NaviLatLng point, final String name) {
        endLatLng = point;
        MyPoi myPoi = new MyPoi();
        myPoi.setLatitude(point.getLatitude());
        myPoi.setLongitude(point.getLongitude());
        myPoi.setTitle(name);
        setEndPoint(myPoi);
    }

    /**
     * Each overlay is taken off the map before the array is cleared. Clearing alone would leave
     * its lines drawn.
     */
    public final void clearRouteOverlays() {
        for (int i = 0; i < routeOverlays.size(); i++) {
            RouteOverLay routeOverlay = routeOverlays.valueAt(i);
            routeOverlay.removeFromMap();
        }
        routeOverlays.clear();
        routeCount.set(0);
    }

    /**
     * aMap must already be set. initMap assigns it before calling this.
     */
    public void setMapListeners() {
        AMap amap = aMap;
        amap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                if (marker != null) {
                    MyLog.d("marker draggable:" + marker.isDraggable() + ", position: " + marker.getPosition());
                }
                MainViewModel.setRouteEndMarker(MainViewModel.this, marker);
                MyLog.d("onMarkerClick() called with: markerId=" + marker.getId() + ";; title:" + marker.getTitle() + "; instance:" + marker + "; setOnMapClickListener(null);");
                if (marker != null && marker.getPosition() != null) {
                    int markerCount = MainViewModel.getRouteMarkers(MainViewModel.this).size();
                    Marker targetMarker;
                    // A clicked marker at the same position as route marker i becomes draggable
                    // and is labelled with the 1-based via-point number i + 1.
                    for (int i = 0; i < markerCount; ++i) {
                        targetMarker = (Marker) MainViewModel.getRouteMarkers(MainViewModel.this).get(i);
                        if (NaviHelper.isSameMarkerPosition(marker, targetMarker)) {
                            marker.setDraggable(true);
                            marker.setTitle("途经点" + (i + 1));
                            marker.setSnippet("长按2秒后开始拖动");
                            MainViewModel.setPassMarker(MainViewModel.this, marker);
                            markerState.set(2);
                            clickedWayIndex.set(i);
                            break;
                        }
                    }
                }
                MyLog.print("[marker.isInfoWindowShown()] " + (marker == null ? "marker=null" : "" + marker.isInfoWindowShown()));
                if (marker != null) {
                    // Clicking the selected marker again always shows its info window and never
                    // toggles it off.
                    if (marker.equals(selectedMarker.get())) {
                        markerState.set(1);
                        marker.showInfoWindow();
                        MainViewModel.updateMarkerState(MainViewModel.this, true, marker);
                        return true;
                    }
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                        MainViewModel.setRouteEndMarker(MainViewModel.this, null);
                        MainViewModel.updateMarkerState(MainViewModel.this, false, null);
                    } else {
                        marker.showInfoWindow();
                        MainViewModel.setRouteEndMarker(MainViewModel.this, marker);
                        MainViewModel.updateMarkerState(MainViewModel.this, true, marker);
                        // The marker's position in MarkerCache.markers is used as the index into
                        // visiblePoiList. Only indexes inside the visible list change selection.
                        int selectPoiIndex = MarkerCache.markers.indexOf(marker);
                        if (selectPoiIndex >= 0) {
                            autoScroll.set(false);
                            cameraCountdown.set(selectPoiIndex);
                            int visibleSize = visiblePoiList.size();
                            MyPoiInfo vm;
                            for (int i = 0; i < visibleSize; i++) {
                                vm = visiblePoiList.get(i);
                                if (i == selectPoiIndex) {
                                    // Entries are set back into the list only when their selection
                                    // flag actually changes, so unchanged rows fire no
                                    // notification.
                                    if (!vm.isSelected()) {
                                        vm.setSelected(true);
                                        visiblePoiList.set(i, vm);
                                    }
                                } else {
                                    if (vm.isSelected()) {
                                        vm.setSelected(false);
                                        visiblePoiList.set(i, vm);
                                    }
                                }
                            }
                        }
                    }
                    MyLog.print("[onMarkerClick called] lat/lng: " + marker.getPosition().latitude + "," + marker.getPosition().longitude + " return true");
                }
                // Returning true consumes the click, so the map does not run its own marker-click
                // handling.
                return true;
            }
        });
        aMap.setOnMapClickListener(mapClickListener);
        AMap.OnMarkerDragListener markerDragListener = new AMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(final Marker arg0) {
                MyLog.d("onMarkerDrag() called with: arg0 = [" + arg0 + "]");
            }

            @Override
            public void onMarkerDragEnd(final Marker arg0) {
                MyLog.d("onMarkerDragEnd() called with: arg0 = [" + arg0 + "]");
                MainViewModel.setFirstLocate(MainViewModel.this, false);
                currentRoute = null;
                MainViewModel.refreshNaviRoute(MainViewModel.this);
                // The selected route index is read before the marker's new position is applied.
                // The same index is then used for the retried search.
                int routeType = MainViewModel.getSelectedRouteIndex(MainViewModel.this);
                MainViewModel.updateMarkerLatLng(MainViewModel.this, arg0.getPosition(), routeType);
                // The dragged marker is removed from the map after its position has been copied
                // out.
                arg0.remove();
                MainViewModel.retryRouteSearch(MainViewModel.this, routeType);
                markerState.set(0);
                MainViewModel.clearPoiList(MainViewModel.this);
                ReportEvent.onEvent("ActionWayPoiInMain", "dragEnd");
            }

            @Override
            public void onMarkerDragStart(final Marker arg0) {
                MyLog.d("onMarkerDragStart() called with: arg0 = [" + arg0 + "]");
                // This title is shown in the info window for as long as the drag lasts.
                arg0.setTitle("开始拖动");
                arg0.showInfoWindow();
            }
        };
        aMap.setOnMarkerDragListener(markerDragListener);
    }
}
