package love.meaningful.chejinjing.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.lifecycle.Observer;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.help.Tip;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jeremyliao.liveeventbus.LiveEventBus;

import core.app.main.data.repo.PoiRepository;
import core.app.main.data.repo.RouteRepository;
import core.app.main.state.AppState;
import app.ads.NaviHelper;
import core.app.main.view.panel.MainPanel;
import core.app.ui.callback.DialogCallback;
import core.app.ui.widget.PrivacyDialog;
import core.app.ui.widget.span.ClickSpan;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import love.meaningful.chejinjing.bean.BjLimitBean;
import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.bean.MyPoiInfo;
import love.meaningful.chejinjing.bean.PointKind;
import love.meaningful.chejinjing.bean.RouteExt;
import love.meaningful.chejinjing.bean.RouteMaked;
import love.meaningful.chejinjing.bean.RspDriveTimes;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.chejinjing.db.entity.RouteBean;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.ReportEvent;
import love.meaningful.impl.utils.SpannableUtils;

public class MainViewModel extends BaseMapViewModel implements AMapNaviListener {
    public ActivityResultLauncher<Intent> intentLauncher;
    public boolean hasNavigated;
    public NaviLatLng myLocationLatLng;
    public NaviLatLng currentLatLng;
    public NaviLatLng nextLatLng;
    public PrivacyDialog limitDialog;
    public AMapNavi naviInstance;   //导航实例
    public boolean isLocating;
    public AMap aMap;  //地图对象
    public boolean gpsMissing;
    public Marker startMarker;
    public RouteBean currentRoute;
    public Marker endMarker;
    public NaviLatLng endLatLng;
    public NaviLatLng startLatLng;
    public boolean isNaviPaused;
    public Marker passMarker;
    public NaviLatLng selectedLatLng;
    public PrivacyDialog handlePassPointDialog;
    public Marker cameraMarker;
    public MyLocationStyle locationStyle;
    public List<BjLimitBean> limitList;
    public Marker infoMarker;
    public TTAdNative adNative;
    public LocationCamera cameraInfo;
    public TTRewardVideoAd rewardVideoAd;
    public RspDriveTimes driveTimes;
    public PrivacyDialog driveTimesDialog;
    public final ObservableInt markerState = new ObservableInt(0);
    public final ObservableInt panelState = new ObservableInt(0);
    // 选中的起终点
    public ObservableField<MyPoi> startPoi = new ObservableField<>();
    public ObservableField<MyPoi> endPoi = new ObservableField<>();
    /**
     * This default becomes the start point's title when a route is saved without a named start.
     */
    public ObservableField<String> startName = new ObservableField<>("我的位置");
    public ObservableField<String> endName = new ObservableField<>();
    public ObservableBoolean isNaviMode = new ObservableBoolean(false);
    public ObservableField<String> inputKey = new ObservableField<>();
    public ObservableBoolean isRouteLoading = new ObservableBoolean(false);
    public ObservableBoolean adDialogShown = new ObservableBoolean(false);
    /**
     * -1 lies outside every list index, so no item matches at start.
     */
    public ObservableInt clickedWayIndex = new ObservableInt(-1);
    public ObservableBoolean collectHintShown = new ObservableBoolean(false);
    /**
     * 8 is View.GONE, so the camera panel and the ad start hidden.
     */
    public ObservableInt cameraPanelVisibility = new ObservableInt(8);
    public ObservableInt adVisibility = new ObservableInt(8);
    public ObservableInt routeCount = new ObservableInt(0);
    public ObservableInt routeType = new ObservableInt(0);
    public ObservableInt cameraIndex = new ObservableInt(-1);
    public int locationMode = 0;
    public boolean isFirstLocate = true;
    public boolean hasRouteSet = false;
    public boolean isAdPlaying = false;
    public final ObservableField<RouteMaked> routeMaked = new ObservableField<>();
    public final View.OnLongClickListener routeOverviewLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Only the route overview view consumes the long click. Other views return false so
            // their default handling still runs.
            if (v.getId() == love.funny.helpful.chejinjing.R.id.tvRouteOverview) {
                onRouteOverviewLongClick();
                return true;
            }
            return false;
        }
    };
    public ObservableInt wayPointCount = new ObservableInt();
    public ObservableBoolean autoScroll = new ObservableBoolean(true);
    //搜索tip列表
    public final ObservableList<Tip> tipList = new ObservableArrayList<>();
    //显示数据列表
    public final ObservableArrayList<MyPoiInfo> poiList;
    public final ObservableArrayList<MyPoiInfo> visiblePoiList;
    public final ObservableInt listHeight;
    public final j.a.a.f_2<Object> poiItemBinding;
    public final j.a.a.e_2<Object> dialogEvent;
    public final ObservableField<String> cameraTipText;
    public ObservableBoolean autoRefresh;
    public final ObservableInt calRouteState;
    public ObservableField<AMapNaviPath> currentPath;
    public ObservableField<AMapNaviPath> alternativePath1;
    public ObservableField<AMapNaviPath> alternativePath2;
    public List<Marker> markers;
    public ObservableInt cameraTipVisibility;
    public ObservableInt cameraCountdown;
    public ObservableField<String> toastText;
    public Runnable clearToastTask;
    public AMap.OnMapClickListener mapClickListener;
    public ObservableField<Marker> selectedMarker;
    public ObservableInt cameraReviewCount;
    public View.OnClickListener clickListener2;
    public MainPanel mainPanel;
    public long lastNaviTimeMillis;
    public boolean isNaviFinishHandled;
    public int startType;
    public boolean hasTriedRequestPermission;
    public boolean isAdsAllowed;
    public ObservableBoolean isNaviReady;
    public ObservableBoolean isRouteShown;
    public List<NaviLatLng> naviPoints;    //导航座标list
    /**
     * Its size sets the pass point orders in saved routes and feeds the navigation fee.
     */
    public final List<NaviLatLng> wayPoints;    //途经点坐标集合,用于导航计算
    public List<NaviLatLng> wayPoints2;
    //多路线数组
    public SparseArray<RouteOverLay> routeOverlays;
    public ObservableInt routeIndexState;
    public ObservableInt routeSizeState;
    public int currentRouteIndex;
    public boolean isPlayAdWhenAutoNaviAfterRoute;
    public HashSet lastRouteKeys;
    public ObservableBoolean showLimitHint;
    public ObservableBoolean showCameraHint;
    public boolean isRouteCalculated;
    public boolean isDialogShowing;
    public boolean isRewardReady;
    public boolean isAdLoaded;

    public final void initMyLocationStyle() {
        locationStyle = new MyLocationStyle();
        // The location dot refreshes every 1000 ms.
        locationStyle.interval(1000);
        locationStyle.showMyLocation(true);
        // locationMode mirrors the type passed to myLocationType just below; keep the two equal
        // when either changes.
        locationMode = 1;
        locationStyle.myLocationType(1);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13.4f));
        //设置定位圆点
        aMap.setMyLocationStyle(locationStyle);
        // 开启定位图层
        aMap.setMyLocationEnabled(true);
    }


    public final void observeRealTimeLocSetting() {
        // A negative stored setting sets the flag at start. Later bus events set it to the
        // opposite of the sent value.
        if (PreferenceUtil.getInt("SettingShowHomeRealTimeLocBtn", 0) < 0) {
            adDialogShown.set(true);
        }

        // The observer is bound to mLifecycleOwner, so it stops receiving events when that owner
        // is destroyed.
        LiveEventBus.get("setting_home_btn_real_time_loc", Boolean.class).observe(mLifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean integer) {
                adDialogShown.set(!integer);
            }
        });
    }




    /**
     * This needs startLatLng and endLatLng to be set. Points are written before the route bean,
     * and currentRoute is replaced before the route insert is issued.
     */
    public final void saveRouteRecord(String routeId, int collect, int times, int lastMoni) {
        List<MyPoi> temp = new ArrayList<>();

        int wayPointSize = wayPoints.size();

        MyPoi myPoi = new MyPoi();
        myPoi.setLatitude(startLatLng.getLatitude());
        myPoi.setLongitude(startLatLng.getLongitude());
        myPoi.setRouteId(routeId);
        myPoi.setPointKindEnum(PointKind.START);
        myPoi.setTitle(startName.get());
        myPoi.setIndexOrder(0);

        // 使用startPoi中的字段
        if (startPoi.get() != null && !TextUtils.isEmpty(startPoi.get().getDesc())) {
            myPoi.setDesc(startPoi.get().getDesc());
        }
        temp.add(myPoi);


        // Way points keep their list order, and their titles count from 1 to match indexOrder.
        for (int i = 0; i < wayPointSize; i++) {
            NaviLatLng wayPoint = wayPoints.get(i);
            MyPoi myPoi_1 = new MyPoi();
            myPoi_1.setLatitude(wayPoint.getLatitude());
            myPoi_1.setLongitude(wayPoint.getLongitude());
            myPoi_1.setRouteId(routeId);
            myPoi_1.setPointKindEnum(PointKind.PASS);
            myPoi_1.setIndexOrder(i + 1);
            myPoi_1.setTitle("途经点" + (i + 1));
            temp.add(myPoi_1);
        }


        MyPoi myPoi_2 = new MyPoi();
        myPoi_2.setLatitude(endLatLng.getLatitude());
        myPoi_2.setLongitude(endLatLng.getLongitude());
        myPoi_2.setRouteId(routeId);
        myPoi_2.setPointKindEnum(PointKind.END);
        myPoi_2.setTitle(endName.get());

        //设置路线终点的描述
        if (endPoi.get() != null && !TextUtils.isEmpty(endPoi.get().getDesc())) {
            myPoi_2.setDesc(endPoi.get().getDesc());
        }
        // The end point takes the next order after the way points. With 2 way points the orders
        // are start 0, pass 1 and 2, end 3.
        myPoi_2.setIndexOrder(wayPointSize + 1);
        temp.add(myPoi_2);
        PoiRepository.insertAll(temp);

        RouteBean bean = new RouteBean();

        bean.setRouteId(routeId);
        bean.setCollect(collect);
        bean.setMillis(System.currentTimeMillis());
        // Only a route saved with collect == 0 gets a times value of 1; other routes keep the
        // bean's default.
        if (collect == 0) {
            bean.setTimes(1);
        }
        // Zero or negative values leave position and direction at the bean's defaults, so callers
        // can pass 0 to skip them.
        if (lastMoni > 0) {
            bean.setPosition(lastMoni);
        }
        if (times > 0) {
            bean.setDirection(times);
        }
        bean.setPoints(temp);

        currentRoute = bean;
        RouteRepository.insert(bean);
    }


    //检测导航次数是否超出限制，超出时弹出付费对话框并返回true
    public final boolean checkDriveTimesLimit() {
        // Any remaining VIP time skips every later check, including the fee lookup.
        long vipTime = AppState.currentUser.fetchVipLeftMillis();
        if (vipTime > 0) return false;

        RspDriveTimes driveTimes = this.driveTimes;

        // There is no limit when the count is missing or not above zero, when a pay record exists,
        // or while the count is below the free quota. With a quota of 5, a count of 4 returns
        // false and a count of 5 goes on.
        if (driveTimes == null || driveTimes.getDriveTimes() <= 0 || driveTimes.isHasPayRecord() || driveTimes.getDriveTimes() < AppState.serverConfig.getFreeDriveTimes()) {
            return false;
        }
        //检测路线数据
        if (currentPath.get() == null) {
            return false;
        }

        // A route whose extension has pay == 1 is exempt from the count limit, even when the quota
        // is used up.
        if (currentRoute != null) {
            RouteExt temp = currentRoute.getRouteExtBean();
            if (temp != null && temp.getPay() == 1) {
                MyLog.print("isShowDriveTimesDialog 付费定制的路线，不拦截，不进行次数限制");
                return false;
            }
        }

        // Integer division truncates both arguments, so a length of 12800 and a time of 59 reach
        // getNaviFee as 12 and 0. The way point count is passed as well, so extra stops can change
        // the fee.
        int priceNavi = AppState.serverConfig.getNaviFee(wayPoints.size(), currentPath.get().getAllLength() / 1000, currentPath.get().getAllTime() / 60);

        //导航费用不大于0时不做拦截
        if (priceNavi <= 0) {
            return false;
        }

        // This flag is written before the dialog appears, so it stays set even when the user
        // cancels.
        PreferenceUtil.setBoolean("show_vip_by_times", true);
        Activity activity = getActivity();

        // The text and the pay button show getNaviRoutePrice, while onConfirm passes priceNavi
        // from getNaviFee. The two values are separate and need not match.
        String hint = String.format("每月%d次免费导航，您已使用完毕。\n本次导航需要支付%d元，%d小时不再限制。\nVIP用户无次数限制，", AppState.serverConfig.getFreeDriveTimes(), AppState.serverConfig.getNaviRoutePrice(), AppState.serverConfig.getNaviOncePayHours());
        SpannableUtils utils = new SpannableUtils();
        utils.append(hint);
        utils.append("我要成为VIP>>\n").setClickSpan(new ClickSpan() {
            @Override
            public void onClick(View view) {
                NaviHelper.startVipWithType(activity, "DriveTimesDialogHint", -4);
            }
        });
        utils.append("\n程序员小哥哥开发也辛苦，敬请小支持一把。").setFontSize(12, true).setForegroundColor(ContextCompat.getColor(activity, me.shaohui.shareutil.R.color.gray_text_light));
        String title = String.format("每月%d次免费导航", AppState.serverConfig.getFreeDriveTimes());
        driveTimesDialog = new PrivacyDialog(activity);
        driveTimesDialog.show();
        driveTimesDialog.prepare();

        driveTimesDialog.setContent(title, utils.create(), "取消", "支付" + AppState.serverConfig.getNaviRoutePrice() + "元", false, false);
        int finalPriceNavi = priceNavi;
        driveTimesDialog.setCallback(new DialogCallback() {
            @Override
            public void onCancel() {
                ReportEvent.onEvent("DriveTimesPay", "cancel");
            }

            @Override
            public void onConfirm() {
                //点击导航次数对话框 支付了
                MainViewModel.setSelectedPoiIndex(MainViewModel.this, finalPriceNavi);

                ReportEvent.onEvent("DriveTimesPay", "goPay");
            }

        });
        // True is returned only after the dialog is shown; every early exit above returns false so
        // navigation can go ahead.
        return true;
    }

}
