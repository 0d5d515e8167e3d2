package love.meaningful.chejinjing.viewmodel;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.ArrayMap;
import android.util.SparseArray;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.core.main.data.DataHelper;
import app.ads.MapStateHolder;
import app.ads.NaviHelper;
import app.core.main.state.AppState;
import app.core.widget.dialog.DialogCallback;
import app.core.widget.view.PrivacyDialog;
import app.core.widget.view.span.ClickSpan;
import java.util.List;
import love.meaningful.chejinjing.bean.RspLocationTimes;
import love.meaningful.chejinjing.bean.User;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.chejinjing.db.entity.RouteBean;
import love.meaningful.chejinjing.ui.VideoCourseActivity;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.ReportEvent;
import love.meaningful.impl.utils.SpannableUtils;
import love.meaningful.impl.utils.UiUtils;

/**
 * 地图主页面视图模型。
 */
public class MainViewModel extends BaseMapViewModel implements AMapNaviListener {
    public boolean isNavigating;
    public NaviLatLng currentLatLng, currentEndLatLng;
    public AMapNavi naviInstance;
    public AMap aMap;
    public RouteBean currentRoute;
    public NaviLatLng startLatLng, endLatLng;
    public Marker cameraMarker;
    public NaviLatLng myLocationLatLng;
    public Marker infoMarker;
    public TTAdNative adNative;

    public final ObservableInt routeMode = new ObservableInt(0);

    public ObservableField<MyPoi> startPoi = new ObservableField<>(), endPoi = new ObservableField<>();
    public ObservableField<String> startName = new ObservableField<>("\u6211\u7684\u4f4d\u7f6e"), endName = new ObservableField<>();

    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableInt cameraIndex = new ObservableInt(-1);
    public ObservableBoolean collectHintShown = new ObservableBoolean(false);

    public ObservableInt wayPointCount = new ObservableInt(0);

    public int locationMode = 0;
    public int adSkipSeconds = 30;
    public boolean isAdsAllowed = true;
    public boolean adShowEnabled = true;
    public boolean hasNavigated = false;
    public boolean routeCheckEnabled = false;

    public final ObservableInt markerState;
    public List<Marker> markers;
    public ObservableInt clickedWayIndex;
    public ObservableField<Marker> selectedMarker;
    public ObservableInt markerIndex;
    public long lastClickMillis;
    public ObservableField<String> dialogMessage;
    public boolean gpsMissing;
    public List<NaviLatLng> naviPoints;
    public final List<NaviLatLng> wayPoints;
    public List<NaviLatLng> wayPoints2;
    public SparseArray<RouteOverLay> routeOverlays;
    public ObservableBoolean autoRefresh;
    public boolean isAdPlaying;

    /**
     * 满足使用条件后邀请用户加入车主群，只提示一次。
     */
    public final void showJoinWeixinDialog() {
        // Shown at most once: 0 means the user never answered. Cancel stores -1 and confirm stores
        // 1, so either answer hides the dialog for good.
        int isDialogShown = PreferenceUtil.getInt("dialog_join_weixin_group", 0);
        if (isDialogShown != 0) {
            return;
        }

        // It also needs at least 4 counted navigations, at least 5 app starts and one navigation
        // in this session (hasNavigated). A missing count reads as below the threshold.
        if (PreferenceUtil.getInt("times_navi_five_minutes") < 4) {
            return;
        }

        if (PreferenceUtil.getInt("times_start_app") < 5) {
            return;
        }
        if (!hasNavigated) {
            return;
        }
        final PrivacyDialog d = new PrivacyDialog(getActivity());
        d.show();
        d.setContent("\u9080\u60a8\u52a0\u5165\u5916\u5730\u8f66\u4e3b\u7fa4",
                "\u9080\u8bf7\u60a8\u52a0\u5165\u5916\u5730\u8f66\u4e3b\u5fae\u4fe1\u4ea4\u6d41\u7fa4\uff0c\u53ef\u6dfb\u52a0\u5ba2\u670d\u5fae\u4fe1"
                        + AppState.serverConfig.getServiceWxId() + "\uff0c\u5ba2\u670d\u62c9\u60a8\u8fdb\u7fa4\u3002",
                "\u4e0d\u518d\u63d0\u793a", "\u590d\u5236\u5ba2\u670d\u5fae\u4fe1", false, true, false);
        d.setCallback(new DialogCallback() {
            @Override
            public void onCancel() {
                PreferenceUtil.setInt("dialog_join_weixin_group", -1);
                ReportEvent.onEvent("dialogJoinWxGroup", "cancel");
            }

            @Override
            public void onConfirm() {
                PreferenceUtil.setInt("dialog_join_weixin_group", 1);
                CommonUtil.copy(MainViewModel.getMapPageActivity(MainViewModel.this), AppState.serverConfig.getServiceWxId());
                UiUtils.showToast("\u5ba2\u670d\u5fae\u4fe1\u5df2\u590d\u5236");
                ReportEvent.onEvent("dialogJoinWxGroup", "copyWx");
            }
        });
    }

    /**
     * Does nothing when ads are not allowed or adNative is still null. The express view size is
     * the display content size from UiUtils, so it follows the current screen.
     */
    public final void loadRewardAd(final String codeId, int orientation) {
        if (!isAdsAllowed) {
            return;
        }
        if (adNative == null) {
            return;
        }
        int[] displaySize = UiUtils.getDisplayContentDp(getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(displaySize[0], displaySize[1])
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                MyLog.e("Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                MyLog.print("mTTAdNative Callback --> onRewardVideoAdLoad");
                // Clear the cached flag before storing the new ad. The cached callbacks below set
                // it back to true once this ad is ready.
                MainViewModel.setRewardVideoCached(MainViewModel.this, false);
                MainViewModel.setRewardVideoAd(MainViewModel.this, ad);
                if (MainViewModel.getRewardVideoAd(MainViewModel.this) == null) {
                    return;
                }

                MainViewModel.getRewardVideoAd(MainViewModel.this).setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        MyLog.print("Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        MyLog.print("Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        MyLog.print("Callback --> rewardVideoAd close");
                        // Closing the ad or a video error both reset the route. Only closing also
                        // reports through showRouteError.
                        MainViewModel.resetRoute(MainViewModel.this);
                        MainViewModel.showRouteError(MainViewModel.this, "945802311", 1);
                    }

                    @Override
                    public void onVideoComplete() {
                        MyLog.print("Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        MyLog.print("Callback --> rewardVideoAd error");
                        MainViewModel.resetRoute(MainViewModel.this);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {
                        String msg = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + code + " errorMsg:" + message;
                        MyLog.print("Callback --> onRewardVerify called" + msg);
                    }

                    @Override
                    public void onSkippedVideo() {
                        MyLog.print("Callback --> rewardVideoAd has onSkippedVideo");
                        UiUtils.showLongToast("\u53f3\u4e0a\u89d2\u9a6c\u4e0a\u51fa\u73b0\u5173\u95ed\u6309\u94ae");
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        UiUtils.showToastColorful("\u53f3\u4e0a\u89d2\u5c06\u73b0\u5173\u95ed\u6309\u94ae");
                        String msg = "onRewardArrived() called with: b = [" + isRewardValid + "], i = [" + rewardType + "], " +
                                "bundle = [" + extraInfo + "]";
                        MyLog.print("Callback --> onRewardArrived called" + msg);
                    }

                });
                MainViewModel.getRewardVideoAd(MainViewModel.this).setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // adShown goes false while idle and true on the first download progress,
                        // so the flag marks a download under way.
                        MainViewModel.setAdShown(MainViewModel.this, false);
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        MyLog.d("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!MainViewModel.isAdShown(MainViewModel.this)) {
                            MainViewModel.setAdShown(MainViewModel.this, true);
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        MyLog.d("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        MyLog.d("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        UiUtils.showToast("\u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u4e0b\u8f7d\u533a\u57df\u91cd\u65b0\u4e0b\u8f7d");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        MyLog.d("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        // 下载完成后稍等片刻再清除下载通知
                        uiHandler.postDelayed(new Runnable() {
                            public void run() {
                                NotificationManager manager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                                if (manager != null) {
                                    manager.cancelAll();
                                }
                            }
                        }, 3 * 100L);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        MyLog.d("onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        NotificationManager manager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                        if (manager != null) {
                            manager.cancelAll();
                        }
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                MyLog.print("Callback --> onRewardVideoCached");
                MainViewModel.setRewardVideoCached(MainViewModel.this, true);
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                MyLog.print("mTTAdNative Callback --> onRewardVideoCached ttRewardVideoAd: " + ad);
                MainViewModel.setRewardVideoCached(MainViewModel.this, true);
            }
        });
    }

    /**
     * Guarantees AppState.currentUser is non-null, with an empty userId. handlePickResult reads
     * the active level without a null check, so this must run first.
     */
    public final void initUser() {
        if (AppState.currentUser == null) {
            AppState.currentUser = new User();
            AppState.currentUser.setUserId("");
        }
    }

    /**
     * Builds the route-failure text. The activity is taken once here and used later by the click
     * spans.
     */
    public final SpannableUtils buildRouteFailTip() {
        final Activity activity = getActivity();
        SpannableUtils su = new SpannableUtils();
        su.append("\u62b1\u6b49\uff0c\u8def\u7ebf\u89c4\u5212\u5931\u8d25\u3002\n\u60a8\u53ef");
        su.append("\u624b\u52a8\u89c4\u5212\u8def\u7ebf").setForegroundColor(ContextCompat.getColor(BaseApplication.getInstance(), me.shaohui.shareutil.R.color.tomato));
        su.append("\uff0c\u67e5\u770b");
        su.append(AppState.serverConfig.getVideoUrlMinuteDialogV3() + "\u5206\u949f\u89c6\u9891\u6559\u7a0b").setClickSpan(new ClickSpan() {
            @Override
            public void onClick(View l) {
                Intent intent = new Intent(activity, VideoCourseActivity.class);
                intent.putExtra("key_type", 1);
                intent.putExtra("key_source", "dialogRouteFail");
                activity.startActivity(intent);
            }
        });
        su.append("\u3002\n\u4e5f\u53ef\u7f29\u5c0f\u8def\u6bb5\u5206\u4e24\u6bb5\u518d\u8bd5\u8bd5\u3002");
        // The manual-help link is added only when the pay function is shown.
        if (NaviHelper.isShowPayFunction()) {
            su.append("\n\nHelp?  ");
            su.append("\u4eba\u5de5\u5ba2\u670d\u5e2e\u6211\u89c4\u5212\u8def\u7ebf").setClickSpan(new ClickSpan(ContextCompat.getColor(BaseApplication.getInstance(), love.funny.helpful.chejinjing.R.color.btn_bg_warm_color)) {
                @Override
                public void onClick(View l) {
                    // 起终点都是明确的地点时带上起终点，否则只打开人工规划页
                    if (!"\u6211\u7684\u4f4d\u7f6e".equals(startName.get()) && !"\u6211\u7684\u5386\u53f2\u4f4d\u7f6e".equals(startName.get()) && !"\u6211\u7684\u4f4d\u7f6e".equals(endName.get()) && !"\u6211\u7684\u5386\u53f2\u4f4d\u7f6e".equals(endName.get())) {
                        // A latitude of 0 counts as a POI without coordinates. In that case only
                        // the help page opens, without start and end.
                        if (startPoi.get() != null && startPoi.get().getLatitude() != 0 && endPoi.get() != null && endPoi.get().getLatitude() != 0) {
                            NaviHelper.startHelpMakeRouteWithPois(activity, startPoi.get(), endPoi.get(), 3);
                        } else {
                            NaviHelper.startHelpMakeRoute(activity, 3);
                        }
                    } else {
                        NaviHelper.startHelpMakeRoute(activity, 3);
                    }
                }
            });
        }
        return su;
    }

    public final void checkAdTimeout() {
        final long adTimeMillis = PreferenceUtil.getLong("millis_ad_tag");
        // 距上次标记超过 5 天
        if (System.currentTimeMillis() - adTimeMillis > 5 * 24 * 3600 * 1000L && AppState.currentUser != null && AppState.currentUser.fetchVipLeftMillis() <= 0L) {
            final int t = PreferenceUtil.getInt("navi_suc_times", 0);
            if (t > 2) {
                requestNoPayAds(0);
            }
        }
    }

    /**
     * On RESULT_OK, data must be non-null. Results that are not OK, and parcels that are neither
     * MyPoi nor RouteBean, change nothing.
     */
    public void handlePickResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Parcelable parcelable = data.getParcelableExtra("key_object");
            MyLog.print("data.getParcelableExtra object:" + parcelable);
            if (parcelable instanceof MyPoi) {
                // Any picked place drops the current route first, so the old route cannot be shown
                // with the new endpoint.
                autoRefresh.set(true);
                isAdPlaying = false;
                currentRoute = null;
                clearRoute(true);
                final MyPoi myPoi = (MyPoi) parcelable;

                gpsMissing = myPoi.isCurrLoc();
                // 101 sets the start and 102 the end. Any other code only resets the route, as
                // above.
                if (requestCode == 101) {
                    setStartPoint(myPoi);
                    // The picked start uses the same text as startName's initial value. In that
                    // case the stale start fix is dropped and location type 5 takes over.
                    if ("\u6211\u7684\u4f4d\u7f6e".equals(startName.get())) {
                        currentLatLng = null;
                        refreshMyLocation2();
                    } else {
                        if ("\u6211\u7684\u4f4d\u7f6e".equals(endName.get())) {
                            // A latitude under 0.01 counts as having no fix, so a fresh location
                            // is requested.
                            if (startLatLng == null || startLatLng.getLatitude() < 0.01f) {
                                locateMyPosition();
                            }
                        } else {
                            setLocationType(0);
                        }
                    }
                    MyLog.print("equestCode == CODE_REQ_START and exec afterPickStartEnd");
                    // lastClickMillis goes back to 0 when the active level is above 20, or above 3
                    // with the last click over 30 s ago. The end branch uses 30 instead of 20.
                    if ((AppState.currentUser.obtainUserActiveLevel() > 20) || (AppState.currentUser.obtainUserActiveLevel() > 3 && System.currentTimeMillis() - lastClickMillis > 30 * 1000L)) {
                        lastClickMillis = 0L;
                    }
                    // Every pick of a start or end ends with a located refresh after 1000 ms.
                    locateWithDelay(1000L);
                } else if (requestCode == 102) {
                    setEndPoint(myPoi);
                    if ("\u6211\u7684\u4f4d\u7f6e".equals(endName.get())) {
                        currentEndLatLng = null;
                        refreshMyLocation2();
                    } else {
                        if ("\u6211\u7684\u4f4d\u7f6e".equals(startName.get())) {
                            if (endLatLng == null || endLatLng.getLatitude() < 0.01f) {
                                locateMyPosition();
                            }
                        } else {
                            setLocationType(0);
                        }
                    }
                    MyLog.print("equestCode == CODE_REQ_END and exec afterPickStartEnd");
                    if ((AppState.currentUser.obtainUserActiveLevel() > 30) || (AppState.currentUser.obtainUserActiveLevel() > 3 && System.currentTimeMillis() - lastClickMillis > 30 * 1000L)) {
                        lastClickMillis = 0L;
                    }
                    locateWithDelay(1000L);
                }

                // Request code -1 keeps last_route_navi_millis. Every other code clears it to 0.
                if (requestCode != -1) {
                    PreferenceUtil.setLong("last_route_navi_millis", 0L);
                }
            } else if (parcelable instanceof RouteBean) {
                collectHintShown.set(false);
                currentRoute = null;
                autoRefresh.set(true);
                clearRoute(true);
                RouteBean routeBean = (RouteBean) parcelable;
                // A null or empty point list leaves the route cleared with nothing set.
                List<MyPoi> pois = routeBean.getPoints();
                final int size;
                if (pois != null) {
                    size = pois.size();
                    if (size > 0) {
                        isAdPlaying = true;
                        currentRoute = routeBean;
                        // A saved route switches to mode 1 and stores that mode. In mode 0,
                        // handleMapClick refuses to add waypoints.
                        routeMode.set(1);
                        MapStateHolder.instance.refresh();
                        PreferenceUtil.setInt("route_mode_auto_hand", routeMode.get());
                        clearRoute(true);
                        // 首个点为起点，末个点为终点，其余为途经点
                        for (int i = 0; i < size; i++) {
                            MyPoi poi = pois.get(i);
                            // With one point only the start is set, because the i == 0 branch
                            // wins. With two points there are no waypoints.
                            if (i == 0) {
                                setStartPoint(poi);
                            } else if (i == size - 1) {
                                setEndPoint(poi);
                            } else {
                                NaviLatLng naviLatLng = new NaviLatLng(poi.getLatitude(), poi.getLongitude());
                                wayPoints.add(naviLatLng);
                                LatLng point = new LatLng(poi.getLatitude(), poi.getLongitude());
                                MarkerOptions markerOptions = new MarkerOptions().title("\u9014\u7ecf\u70b9" + i).position(point);
                                // These markers are built without a map, so they are not drawn
                                // here. Each holds its point index i, so the first waypoint
                                // carries 1.
                                Marker itemMarker = new Marker(null, markerOptions, null);
                                itemMarker.setObject(i);
                                markers.add(itemMarker);
                            }
                        }
                        // wayPointCount must follow every change to wayPoints. The other edits
                        // below keep this too.
                        wayPointCount.set(wayPoints.size());

                        if (MyLog.isDebug) {
                            for (Marker itemMarker : markers) {
                                MyLog.print("listWayMarker itemMarker:" + itemMarker + "; Position:" + itemMarker.getPosition() + "; id:" + itemMarker.getId());
                            }
                        }
                        MyLog.print("object instanceof RouteBean and exec afterPickStartEnd");
                        requestLocation();
                        if (requestCode != -1) {
                            PreferenceUtil.setLong("last_route_navi_millis", 0L);
                        }
                    }
                }
            }
        }
    }

    /**
     * The navi listener is removed before AMapNavi.destroy(), so no callback reaches this model
     * during or after teardown.
     */
    public void release() {
        super.onDestroy();
        MyLog.print("MainActivity MainViewModel onDestroy called");
        naviPoints.clear();
        wayPoints.clear();
        wayPointCount.set(0);
        wayPoints2.clear();
        routeOverlays.clear();
        if (naviInstance != null) {
            naviInstance.removeAMapNaviListener(this);
            AMapNavi.destroy();
        }
        if (DataHelper.getInstance(true) != null) {
            DataHelper.getInstance(false).release(getActivity());
        }
    }

    /**
     * If an info window is open, a click only closes it. Otherwise a waypoint needs mode 1 and
     * both endpoints set.
     */
    public final void handleMapClick(LatLng latLng, int wayModeIndex) {
        if (MyLog.isDebug) {
            MyLog.d("\u6240\u6709\u5730\u65b9 onMapClick() called with: lat/lng:" + CommonUtil.keepDouble(latLng.latitude, 7) + "," + CommonUtil.keepDouble(latLng.longitude, 7));
        }
        if (infoMarker != null && infoMarker.isInfoWindowShown()) {
            infoMarker.hideInfoWindow();
            showCameraTip(false, null);
            markerState.set(0);
        } else {
            if (routeMode.get() == 0) {
                UiUtils.showToast("\u5f53\u524d\u81ea\u52a8\u89c4\u5212\u8def\u7ebf\u6a21\u5f0f");
                return;
            }
            if (endLatLng == null || startLatLng == null) {
                return;
            }

            // 负数表示追加到途经点末尾
            if (wayModeIndex < 0) {
                // cameraIndex and markerIndex differ by one for an explicit index. With 2
                // waypoints, -1 gives 3 and 3, while 1 gives 1 and 2.
                cameraIndex.set(wayPoints.size() + 1);
            } else {
                cameraIndex.set(wayModeIndex);
            }
            markerState.set(1);
            // Only one pending marker exists at a time. Any earlier one is taken off the map.
            if (cameraMarker != null) {
                cameraMarker.remove();
            }

            BitmapDescriptor icon = BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                            love.funny.helpful.chejinjing.R.mipmap.bubble_midd));

            int index;
            if (wayModeIndex >= 0) {
                index = wayModeIndex + 1;
            } else {
                index = wayPoints.size() + 1;
            }

            Marker marker = aMap.addMarker(new MarkerOptions().icon(icon).draggable(true).position(latLng).title("\u9014\u7ecf\u70b9").snippet("\u6dfb\u52a0\u9014\u7ecf\u70b9"));
            markerIndex.set(index);
            marker.setClickable(true);
            marker.setDraggable(true);

            if (!marker.isInfoWindowShown()) {
                marker.showInfoWindow();
            }

            // The clicked point is kept in myLocationLatLng for the marker that follows.
            myLocationLatLng = new NaviLatLng(latLng.latitude, latLng.longitude);
            cameraMarker = marker;
            selectedMarker.set(marker);
            MyLog.print("add marker lat:" + cameraMarker.getPosition().latitude + "/lng:" + cameraMarker.getPosition().longitude + "; marker " + cameraMarker + "; markerId:" + cameraMarker.getId());
        }
    }

    /**
     * Does nothing without cameraMarker. Passing wayModeIndex + 1 is never negative, so the marker
     * is not appended at the end. The route is then recalculated.
     */
    public final void editWayPoint(int wayModeIndex) {
        if (cameraMarker != null) {
            LatLng latLng1 = cameraMarker.getPosition();
            cameraMarker.remove();
            selectedMarker.set(null);
            handleMapClick(latLng1, wayModeIndex + 1);
            addWayMarker(wayModeIndex);
            markerState.set(0);
            calculateRoute();
        }
    }

    public void resetNavi() {
        refreshMyLocation2();
        setLocationType(locationMode);
        isLoading.set(false);
        // Stops any pending message 31 so a finished load does not fire again.
        uiHandler.removeMessages(31);
    }

    public String getRouteTip() {
        return dialogMessage.get();
    }

    public final void refreshMyLocation2() {
        MyLog.d("refreshMyLocation() called set LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER");
        // Type 5 is the rotate-without-centering type named in the log. gpsMissing is set to true
        // alongside it.
        setLocationType(5);
        gpsMissing = true;
    }

    /**
     * clickedWayIndex.get() returns an int, so the List.remove calls below remove by position.
     * markers and wayPoints must stay index-aligned, and an out-of-range index throws.
     */
    public final int removeClickedWayPoint() {
        markers.get(clickedWayIndex.get()).remove();
        markers.remove(clickedWayIndex.get());
        MyLog.print("listWayMarker.remove( indexWayClicked:L" + clickedWayIndex);
        if (infoMarker != null) {
            infoMarker.remove();
        }
        wayPoints.remove(clickedWayIndex.get());
        wayPointCount.set(wayPoints.size());
        return clickedWayIndex.get();
    }

    public final void uploadLocationTimes() {
        if (AppState.currentUser == null) {
            return;
        }

        // Does nothing without a user. The response is not read.
        ArrayMap params = new ArrayMap<>();
        params.put("userAutoId", AppState.currentUser.getId());
        params.put("userId", AppState.currentUser.getUserId());
        EasyHttp.doPostDES("chejinjing/location_times_insert.php", params, new GenericsCallback<RspLocationTimes>() {
            @Override
            public void onResponse(BaseResponse<RspLocationTimes> response) {
            }
        });

    }

}
