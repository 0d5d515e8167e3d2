/*
 * Runs the main map screen: it keeps the start, end and way points, plans routes, draws them, and
 * gates the start of navigation. Planning takes one of two paths set by routeMode: in mode 0
 * MapStateHolder.routePlanner works out the way points itself and reports back through the
 * "cal_route_complete" event; in mode 1 calculateRoute hands the user's points to AMapNavi, whose
 * onCalculateRouteSuccess(int[]) callback draws RouteOverLay objects through showRoutes. Start and
 * end changes converge on handlePickResult, keyed 101 for start, 102 for end and -1 for restoring
 * a saved route; it resets the route and calls planRoute. The location listener feeds device
 * readings back as a start or end named 我的位置. Server replies in onCreate set isAdsAllowed and
 * adShowEnabled, which playRewardAds and openDrawVideoAd read before navigation or planning.
 */
package love.meaningful.chejinjing.viewmodel;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.help.Tip;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import app.core.widget.dialog.PrivacyDialog;
import app.ads.MapStateHolder;
import app.ads.VipManager;
import app.core.feature.ui.dialog.CameraWarnDialog;
import java.util.List;
import love.meaningful.chejinjing.bean.BjLimitBean;
import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.chejinjing.bean.RouteMaked;
import love.meaningful.chejinjing.bean.RspDriveTimes;
import love.meaningful.chejinjing.db.entity.MyPoi;
import love.meaningful.chejinjing.db.entity.RouteBean;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import android.app.Activity;
import android.text.TextUtils;
import androidx.fragment.app.FragmentActivity;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.services.core.LatLonPoint;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import fly.core.database.bean.SimpleData;
import app.state.AppState;
import app.base.navi.db.route.RouteRepository;
import common.app.main.ui.dialog.AutoResultDialog;
import app.base.navi.ui.dialog.CameraGuideDialog;
import app.base.navi.ui.dialog.WaiSwitchDialog;
import app.ads.NaviHelper;
import app.base.popup.list.PopupList;
import app.base.system.AppSettingsHelper;
import common.listener.DialogCallback;
import app.base.widget.callback.PopupItemCallback;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.MyPoiInfo;
import love.meaningful.chejinjing.bean.RouteExt;
import love.meaningful.chejinjing.ui.RealTimeLocDescActivity;
import love.meaningful.chejinjing.ui.SecondActivity;
import love.meaningful.impl.utils.ReportEvent;
import love.meaningful.impl.utils.UiUtils;
import android.location.Location;
import android.util.SparseArray;
import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.Observable;
import androidx.lifecycle.MutableLiveData;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.view.RouteOverLay;
import app.base.util.async.DataCallback;
import app.common.main.data.repository.PoiRepository;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import com.amap.api.maps.CameraUpdateFactory;
import com.jeremyliao.liveeventbus.LiveEventBus;
import app.core.widget.dialog.span.ClickSpan;
import love.meaningful.chejinjing.bean.PointKind;
import love.meaningful.impl.utils.SpannableUtils;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.ArrayMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import app.core.main.data.DataHelper;
import love.meaningful.chejinjing.bean.RspLocationTimes;
import love.meaningful.chejinjing.bean.User;
import love.meaningful.chejinjing.ui.VideoCourseActivity;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.CommonUtil;
import android.os.Build;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import fly.core.database.bean.RspAppUpdate;
import base.app.common.update.UpdateChecker;
import base.app.map.ads.AdManager;
import java.util.Locale;
import java.util.Map;
import love.meaningful.chejinjing.bean.AboutPayBean;
import love.meaningful.chejinjing.bean.BjLimitRule;
import love.meaningful.chejinjing.bean.RspCameraReviewMsg;
import love.meaningful.chejinjing.bean.RspWxPay;
import love.meaningful.impl.utils.SecurityUtil;
import android.graphics.Bitmap;
import app.core.main.manager.RouteOverlayManager;
import app.core.main.notice.NoticeDialog;
import com.hjq.permissions.Permission;
import love.meaningful.chejinjing.bean.SaySayBean;
import love.meaningful.chejinjing.bean.ServerConfig;
import love.meaningful.chejinjing.ui.SaySayActivity;
import love.meaningful.impl.okhttp.ListCallback;
import android.view.ViewGroup;
import android.widget.Toast;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import lib.core.map.marker.MarkerCache;
import lib.core.map.util.AdsRouteHelper;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import app.base.util.async.ThreadPools;
import lib.shared.map.ads.AdSdk;
import lib.shared.map.helper.CheckCameraHelper;
import app.ads.RouteUploadHelper;
import app.ads.StoreReviewUploader;
import java.util.HashMap;
import love.meaningful.chejinjing.bean.DataBasic;
import love.meaningful.chejinjing.bean.RspStoreReview;
import love.meaningful.chejinjing.db.AppDatabase;
import love.meaningful.chejinjing.ui.DrawNativeExpressVideoActivity;
import android.text.SpannableStringBuilder;
import androidx.core.app.ActivityCompat;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import app.core.ErrorReporter;
import common.app.main.ui.CarNumberDialog;
import app.dialog.DisclaimerDialog;
import app.dialog.InstructionsDialog;
import app.dialog.PlusCheckedDialog;
import app.callback.InputCallback;
import java.util.UUID;
import love.meaningful.chejinjing.bean.RouteNaviBean;
import love.meaningful.chejinjing.ui.RouteNaviActivity;
import love.meaningful.chejinjing.ui.SelectPointActivity;
import android.content.pm.PackageManager;

/**
 * View model of the main map screen. It keeps the start, end and way points, and the route,
 * collect and hint state bound to the layout, and handles that screen's clicks by view id.
 * Timed UI steps run through uiHandler. It listens for navigation callbacks itself, registering
 * in onCreate through addAMapNaviListener, so routes it calculates report back here.
 */
public class MainViewModel extends BaseMapViewModel implements AMapNaviListener {
    /**
     * Index into visiblePoiList of the highlighted search row; set by the row click handler and by
     * clicking a search marker whose position in MarkerCache.markers matches a visible row.
     */
    public ObservableInt selectedPoiIndex = new ObservableInt();
    /**
     * Input suggestions for inputKey. searchInputTips replaces the contents when the query returns
     * a list and clears it for empty input; searchPoi also clears it so results take the place of
     * suggestions.
     */
    public final ObservableList<Tip> tipList = new ObservableArrayList<>();
    public ObservableInt routeProgress;
    /**
     * Status banner text. Besides plain messages it is compared with the please_open_gps and
     * hint_text_way_camera resources in the tvHint click branch, so those exact strings also act
     * as state markers for that button.
     */
    public ObservableField<String> routeTip;
    /**
     * Camera check state of the current route as set in this class: 0 while planning, 1 no cameras
     * (messages 100 and 200), 2 a successful auto plan, -1 cameras on the route (400 and 403), -2
     * a failed auto plan. The collect prompt on swapping start and end treats any positive value
     * as a finished route.
     */
    public ObservableInt cameraState;
    /**
     * Short-lived hint line. The overview and mode buttons set it and queue message 126, which
     * clears it after 3 or 4 seconds; switching back out of hand mode clears it at once.
     */
    public ObservableField<String> naviHint;
    /**
     * Beijing limit text from requestBjLimitRule, built by appendDetailLabel. Message 127 clears
     * it together with infoWarning, and setEndPoint sends 127 at once whenever it is non-empty.
     */
    public ObservableField<CharSequence> infoText;
    /**
     * Reset to -1 by the constructor and by each clearRoute call.
     */
    public int pendingStartIndex;
    /**
     * Holds only the current start: setStartPoint clears it and adds the new point. It is the
     * start list passed to calculateDriveRoute.
     */
    public List<NaviLatLng> startPoints;
    /**
     * Registered in onCreate; launches RealTimeLocDescActivity, and the registered callback turns
     * real-time location on from its result.
     */
    public ActivityResultLauncher<Intent> intentLauncher;
    /**
     * Set by the disclaimer dialog buttons; once true, showDisclaimerIfNeeded returns false for
     * the life of this view model.
     */
    public boolean disclaimerAgreed;
    /**
     * Read from "key_camera_warn_dialog" (default true) on the pool thread in onCreate. Message
     * 400 shows the warning only while it is true and then clears both the field and the stored
     * value.
     */
    public boolean showCameraWarnDialog;
    /**
     * Last reading applied as a device-following start. The listener skips a reading at the same
     * position unless routeRecalcPending is set; clearing this field forces the next reading
     * through.
     */
    public NaviLatLng lastStartLatLng;
    /**
     * Most recent accepted location reading; the refresh button, the near-end check and the
     * restore of a previous navigation compare against it.
     */
    public NaviLatLng myNaviLatLng;
    public NaviLatLng focusedLatLng;
    /**
     * Notice dialog shown before a reward video; message 201 updates its countdown once a second
     * and the pay-success observer closes it.
     */
    public PrivacyDialog loadingDialog;
    /**
     * AMapNavi instance obtained in onCreate. This view model is registered as its listener there
     * and removed in onDestroy before the instance is destroyed.
     */
    public AMapNavi naviInstance;
    public boolean isActive;
    /**
     * Set by initMap. Every marker, camera and location style call goes through it, so initMap
     * must run before anything draws.
     */
    public AMap aMap;
    public boolean isFromQueue;
    /**
     * Saved route whose points are on screen, if any. It is set when a route is saved or loaded
     * and nulled whenever the points change, so collect and navigate either update this record or
     * insert a new one.
     */
    public RouteBean currentRoute;
    /**
     * Marker whose info window was last opened by a click; while its window is shown, a map click
     * closes it instead of adding a way point.
     */
    public Marker infoMarker;
    public NaviLatLng endPoint;
    /**
     * True between onResume and onPause. The failure dialog, the join dialog and the plate dialog
     * check it before showing.
     */
    public boolean isResumed;
    /**
     * Last clicked marker that matched a way point by position.
     */
    public Marker passMarker;
    public NaviLatLng startPoint;
    public PrivacyDialog limitDialog;
    /**
     * Created on the first valid end and afterwards only moved, so one end marker exists at a
     * time; the swap branch removes it and nulls the field.
     */
    public Marker endMarker;
    /**
     * Created in initMyLocationStyle; setLocationType returns without effect until then.
     */
    public MyLocationStyle locationStyle;
    public List<BjLimitBean> bjLimitList;
    /**
     * Same single-marker rule as endMarker, for the start.
     */
    public Marker startMarker;
    /**
     * Created on the pool thread in onCreate; loadRewardAd returns early while it is null.
     */
    public TTAdNative adNative;
    /**
     * Camera behind the currently shown camera tip, or null when none is shown; the detail button
     * reads it.
     */
    public LocationCamera cameraInfo;
    /**
     * Latest loaded reward video. showRewardVideo plays it, and each successful loadRewardAd
     * replaces it.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Navigation count data from queryDriveTimes; checkDriveTimesLimit and updateAdsPlayValues
     * read its paid-record flag, and the pay observer sets that flag.
     */
    public RspDriveTimes driveTimes;
    public PrivacyDialog promptDialog;
    /**
     * 0 is automatic planning through MapStateHolder.routePlanner, 1 is hand planning with user
     * way points through calculateRoute. It is stored under "route_mode_auto_hand" and restored in
     * onCreate.
     */
    public final ObservableInt routeMode = new ObservableInt(0);
    /**
     * 1 while an automatic plan runs (calculateRoute sets it only in mode 0), 2 once
     * "cal_route_complete" arrives, 0 after a mode switch. The navigate button refuses to start
     * while it is 1.
     */
    public final ObservableInt calRouteState = new ObservableInt(0);
    /**
     * Switched between 1 and 2 by the tvKeepWayList button and set to 2 at start when
     * "admin_level" is positive. While it is 1, clearRoute keeps wayPoints.
     */
    public final ObservableInt adminLevelState = new ObservableInt(0);
    /**
     * 1 when today's limited tail numbers include the saved plate character; message 127 resets it
     * with infoText.
     */
    public final ObservableInt infoWarning = new ObservableInt(0);
    /**
     * Full place picked as start. saveRouteRecord copies its description, and the help link and
     * the select page read it.
     */
    public ObservableField<MyPoi> startPoi = new ObservableField<>();
    public ObservableField<MyPoi> endPoi = new ObservableField<>();
    /**
     * Default start name. Throughout the class this exact text marks a point that follows the
     * device location rather than a picked place.
     */
    public ObservableField<String> startName = new ObservableField<>("我的位置");
    public ObservableField<String> endName = new ObservableField<>();
    /**
     * Whether the current route is saved as a favourite; refreshCollectState derives it from
     * currentRoute, and the collect button toggles it.
     */
    public ObservableBoolean collected = new ObservableBoolean(false);
    public ObservableField<String> hintText = new ObservableField<>();
    /**
     * True while real-time location mode runs; the location listener ignores every update during
     * it.
     */
    public ObservableBoolean isRealTimeLoc = new ObservableBoolean(false);
    public ObservableBoolean realTimeLocBtnHidden = new ObservableBoolean(false);
    /**
     * One-based insert position for the next way point, -1 when none is chosen. The popup sets 1
     * for "after start" and i + 1 for "after way point i"; tvActionWayPoi passes one less to
     * editWayPoint.
     */
    public ObservableInt wayInsertIndex = new ObservableInt(-1);
    public ObservableBoolean collectHintShown = new ObservableBoolean(false);
    public ObservableInt cameraPanelVisibility = new ObservableInt(View.GONE);
    public ObservableInt adVisibility = new ObservableInt(View.GONE);
    /**
     * Count shown in the layout, set from wayPoints.size() after points are added, removed or
     * cleared.
     */
    public ObservableInt wayPointCount = new ObservableInt(0);
    /**
     * Count of paid route downloads shown on the second-page entry; restored from
     * "count_pay_route_dl", updated by the "pay_route_dl_count" event and cleared by
     * clickRedPoint.
     */
    public ObservableInt badgeCount = new ObservableInt(0);
    public ObservableInt selectedIndex = new ObservableInt(-1);
    /**
     * Location type last applied; setLocationType keeps it in step, and the listener reads it to
     * avoid reapplying the same type.
     */
    public int locationMode = 0;
    /**
     * Seconds left on the ad notice countdown. showRewardVideo sets it to 0, which also keeps
     * onPause and onResume from touching message 201.
     */
    public int adSkipSeconds = 30;
    /**
     * Gate for the reward video played before navigation; set from the server playAds value,
     * updateAdsPlayValues, the instruction dialog and the pay events.
     */
    public boolean isAdsAllowed = true;
    /**
     * Gate for the video ad opened while a route is planned (openDrawVideoAd).
     */
    public boolean adShowEnabled = true;
    /**
     * When true, playRewardAds and openDrawVideoAd turn both ad flags off before deciding
     * anything.
     */
    public boolean isLimitShown = false;

    /**
     * Bound to the main looper, so each timed step below runs on the UI thread and may touch views
     * and observable fields directly. Cases are keyed by msg.what, and senders remove a pending
     * copy before resending so one copy stays queued.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            MyLog.print("handler handleMessage msg.what: " + msg.what);
            switch (msg.what) {
                // Sent 240 seconds (1 second in debug builds) after real-time location starts; it
                // ends that mode and counts one more use.
                case 31:
                    quitRealTimeLoc();
                    // counts how often the real-time location was used
                    int currentPos = PreferenceUtil.getInt("times_real_time_location", 0);
                    PreferenceUtil.setInt("times_real_time_location", currentPos + 1);
                    break;
                case 321: // route planning countdown, ticks once a second
                    // Removing first keeps a single countdown chain even if planRoute sends 321
                    // again in the middle of a count.
                    uiHandler.removeMessages(321);
                    // planRoute sets countdown to 30, so the banner shows 30 down to 1, one per
                    // second. On the 31st tick countdown is 0: the banner clears and the planner
                    // is marked ready. The decrement follows the check, so countdown ends at -1.
                    if (countdown > 0) {
                        routeTip.set(String.format("《《《 路线规划中 %ds 》》》", countdown));
                        uiHandler.sendEmptyMessageDelayed(321, 1000L);
                    } else {
                        routeTip.set(null);
                        MapStateHolder.instance.setReady(true);
                    }
                    countdown--;
                    break;
                // Same effect as 400 except that the warning dialog shows every time, with no
                // one-time flag and no stored route key.
                case 403:
                    cameraState.set(-1);
                    cameraCheckEvent.postValue(null);
                    routeTip.set(BaseApplication.getAppContext()
                            .getString(R.string.hint_text_way_camera));
                    new CameraWarnDialog().show(getActivity().getSupportFragmentManager());
                    break;
                // Queued six minutes after startNavi. onResume removes it, so it fires only if
                // this screen stays in the background for that long.
                case 123:
                    if (currentRoute != null) {
                        VipManager.instance.processRoute(currentRoute, 0);
                    }
                    break;
                // Clears the transient hint set by the overview and mode buttons.
                case 126:
                    naviHint.set(null);
                    break;
                // Cameras on the route: the state goes to -1, observers are told, and the banner
                // text becomes the way-camera hint, which the tvHint button then treats as the cue
                // to open CameraGuideDialog.
                case 400: {
                    cameraState.set(-1);
                    cameraCheckEvent.postValue(null);
                    routeTip.set(BaseApplication.getAppContext()
                            .getString(R.string.hint_text_way_camera));
                    // the warning dialog is shown only once
                    if (showCameraWarnDialog) {
                        showCameraWarnDialog = false;
                        new CameraWarnDialog().show(getActivity().getSupportFragmentManager());
                        PreferenceUtil.setBoolean("key_camera_warn_dialog", false);
                        // The key is the start text followed by the end text; showRoutes finds it
                        // in lastRouteKeys and passes isSame = true to the route renderer for the
                        // same pair.
                        if (startLatLng != null && endLatLng != null) {
                            String route = startLatLng.toString() + endLatLng.toString();
                            lastRouteKeys.add(route);
                        }
                    }
                    break;
                }
                // Clears the limit text and its warning state; requestBjLimitRule queues this 15
                // seconds after showing the text.
                case 127:
                    infoText.set(null);
                    infoWarning.set(0);
                    break;
                // Clears the one-time hint that onCreate shows for 6 or 8 seconds.
                case 300:
                    hintText.set(null);
                    break;
                // 100 and 200 both mean no camera on the route; 200 only adds a log line.
                case 100:
                    cameraState.set(1);
                    cameraCheckEvent.postValue(null);
                    routeTip.set(BaseApplication.getAppContext()
                            .getString(R.string.hint_text_no_camera));
                    break;
                case 200:
                    cameraState.set(1);
                    cameraCheckEvent.postValue(null);
                    routeTip.set(BaseApplication.getAppContext()
                            .getString(R.string.hint_text_no_camera));
                    MyLog.print("此路线正常通行");
                    break;
                // adSkipSeconds starts at 30: the dialog shows 30, 29 and so on down to 0, and on
                // the tick that drops it to -1 onCountdownEnd runs, about 30 seconds after the
                // first tick. If the dialog is no longer showing, the chain stops without
                // rescheduling.
                case 201: // ad countdown, ticks once a second while the dialog is showing
                    if (loadingDialog != null
                            && loadingDialog.isShowing()) {
                        loadingDialog.updateCountdown("进入广告", adSkipSeconds);
                        adSkipSeconds--;
                        if (adSkipSeconds < 0) {
                            loadingDialog.onCountdownEnd();
                        } else {
                            uiHandler.sendEmptyMessageDelayed(201, 1000L);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posted with the result of every camera check (messages 100, 200, 400 and 403).
     */
    public final MutableLiveData<Object> cameraCheckEvent = new MutableLiveData<>();
    public int maxCountdown = 30;
    public boolean naviStarted = false;
    public boolean routeCalculated = false;
    public long lastAdsRewardMillis = 0L;
    public boolean routeReady = false;
    public final ObservableField<RouteMaked> adminRoute = new ObservableField<>();
    /**
     * Returns true only for the overview button, so the long press is consumed there and left to
     * default handling elsewhere.
     */
    public final View.OnLongClickListener routeOverviewLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (v.getId() == R.id.tvRouteOverview) {
                showRouteOverviewSettingDialog();
                return true;
            }
            return false;
        }
    };

    public NaviLatLng startNaviLatLng;
    public NaviLatLng endNaviLatLng;
    /**
     * While true, the next accepted location reading only decides whether the camera and ad panels
     * appear; onResume sets it again.
     */
    public boolean checkCurrLoc;
    public Marker waySelectMarker;
    public Marker insertMarker;
    public Marker myLocMarker;
    public Marker clickMarker;
    public List<BjLimitBean> limitBeans;
    public ObservableField<String> waiSwitchText = new ObservableField<>();
    public ObservableInt mapViewVisibility = new ObservableInt(View.VISIBLE);
    /**
     * When true, the next reading above latitude 0.01 is processed and the flag drops.
     * refreshMyLocation, initMap, planRoute with GPS off, onResume after navigation and
     * handlePickResult set it.
     */
    public boolean gpsMissing = false;
    /**
     * Set false after the user picks a row or marker so the list stops scrolling by itself; a new
     * search sets it true again.
     */
    public ObservableBoolean autoScroll = new ObservableBoolean(true);
    /**
     * All rows of the last place search in result order; originPoints and MarkerCache.markers are
     * filled in the same order.
     */
    public final ObservableArrayList<MyPoiInfo> poiList;
    /**
     * Rows on screen: the first two of poiList plus a "more" row, or every row after expansion or
     * when there are two or fewer.
     */
    public final ObservableArrayList<MyPoiInfo> visiblePoiList;
    /**
     * WRAP_CONTENT after a search, 300 dp once the list is expanded.
     */
    public final ObservableInt listHeight;
    public final ObservableField<String> inputKey;
    /**
     * 0 nothing selected, 1 a new way point is pending at wayMiddMarker, 2 an existing way-point
     * marker is selected; tvActionWayPoi inserts or deletes according to it.
     */
    public final ObservableInt markerState;
    /**
     * Path of the first drawn route from showRoutes; checkDriveTimesLimit and startNavi take
     * length and time from it.
     */
    public ObservableField<AMapNaviPath> currentPath;
    public ObservableField<AMapNaviPath> alternativePath1;
    public ObservableField<AMapNaviPath> alternativePath2;
    /**
     * Markers for hand-placed way points, kept index-aligned with wayPoints by the insert, delete
     * and trim code.
     */
    public List<Marker> markers;
    /**
     * -1 hidden, 0 shown, 1 shown with the type 66 text.
     */
    public ObservableInt cameraTipVisibility;
    public ObservableField<String> cameraTipText;
    /**
     * Posted 4 seconds after each camera tip; it blanks the tip text with a single space and is
     * removed before a new tip is posted.
     */
    public Runnable clearToastTask;
    public AMap.OnMapClickListener mapClickListener;
    public ObservableField<Marker> selectedMarker;//高德地图选中的Marker
    public ObservableInt markerIndex;
    public View.OnClickListener extraClickListener;
    /**
     * Last time the express ad was loaded after real-time location started; the launcher callback
     * waits an hour between loads.
     */
    public long lastNaviTimeMillis;
    public AutoResultDialog autoResultDialog;
    /**
     * Last time openDrawVideoAd launched its activity; it opens again only after three minutes.
     * handlePickResult zeroes it for active users so the next pick can open it at once.
     */
    public long lastClickMillis;
    /**
     * Reacts to typing in inputKey by requesting suggestions. Code that sets inputKey itself
     * removes this callback first and searchPoi adds it back, so a programmatic change starts no
     * suggestion query.
     */
    public Observable.OnPropertyChangedCallback propertyCallback;
    public List<LatLonPoint> routePoints;
    public boolean isTriggerHint;
    /**
     * Count of leading way points dropped when the refresh button moves the start to the device.
     */
    public int currWayIndex;
    public boolean isOpenNaviInterval;
    public boolean isNaviStarted;
    /**
     * Registered with aMap in initMap.
     */
    public AMap.OnMyLocationChangeListener locationListener;
    public ObservableBoolean isNaviReady;
    public List<NaviLatLng> coordPoints;
    /**
     * Ordered intermediate points between start and end. They go to calculateDriveRoute, are saved
     * as PASS points, and the auto planner replaces them wholesale.
     */
    public final List<NaviLatLng> wayPoints;
    /**
     * Position in routeOverlays (not a route id) that showRoutes highlights; reset to 0 before
     * each calculation and when way points are edited.
     */
    public ObservableInt selectedRouteIndex;
    public HashSet passedSet;

    /**
     * Single click handler for the screen, dispatched on view id; some branches call it again with
     * a tagged or synthetic view to chain steps.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.tvOpenRealTimeLoc == v.getId()) {
                // The result returns through the launcher callback registered in onCreate, which
                // turns real-time location on.
                Intent intent = new Intent(getActivity(), RealTimeLocDescActivity.class);
                intentLauncher.launch(intent);
                ReportEvent.onEvent("clickBtnOpenRealTimeLoc");
            } else if (R.id.tvQuitRealTimeLoc == v.getId()) {
                quitRealTimeLoc();
            } else if (R.id.vHolderWaiSwitch == v.getId() || R.id.tvCameraWaiSettingHint == v.getId()) {
                // Clearing the text and storing the clicked flag stops onCreate from showing the
                // switch hint on later starts.
                waiSwitchText.set(null);
                new WaiSwitchDialog().show(getActivity().getSupportFragmentManager());
                PreferenceUtil.setInt("camera_wai_switch_clicked", 1);
            } else if (R.id.ivChangeStartEnd == v.getId()) {
                //1判断是否需要收藏
                final Activity activity = getActivity();
                // The "isGoNext" tag is set when the user declines to save, so the recursive call
                // below skips the prompt and goes on to the swap.
                boolean isInterrupt = (v.getTag() instanceof String && v.getTag().toString().equals("isGoNext"));
                // Prompts only for an unsaved route with more than one way point that is either
                // hand planned or auto planned with a positive camera state.
                if (!isInterrupt && !collected.get() && (routeMode.get() == 1 || (routeMode.get() == 0 && cameraState.get() > 0))
                        && wayPoints != null && wayPoints.size() > 1) {
                    final PrivacyDialog dialog = new PrivacyDialog(getActivity());
                    dialog.show();
                    dialog.setContent("温馨提示",
                            routeMode.get() == 0 ? "当前规划的路线是否收藏保存？" : "您手动规划的路线是否收藏保存？", "不收藏", "收藏", true, true);
                    dialog.setCallback(new DialogCallback() {
                        @Override
                        public void onCancel() {
                            // Re-entering with the tag performs the swap the prompt interrupted.
                            v.setTag("isGoNext");
                            clickListener.onClick(v);
                        }

                        @Override
                        public void onConfirm() {
                            // Saving runs the collect branch through a synthetic view carrying the
                            // ivCollect id; the swap is not performed on this path.
                            View ivCollect = new View(activity);
                            ivCollect.setId(R.id.ivCollect);
                            clickListener.onClick(ivCollect);
                        }
                    });
                    return;
                }
                // Cleared so the next swap asks again.
                v.setTag(null);
                //2交换起终点
                MyPoi end = null;
                // Each snapshot is built only when both coordinate and name exist, so a half-set
                // point is not carried over.
                if (endLatLng != null && !TextUtils.isEmpty(endName.get())) {
                    end = new MyPoi();
                    end.setLongitude(endLatLng.getLongitude());
                    end.setLatitude(endLatLng.getLatitude());
                    end.setTitle(endName.get());
                }
                MyPoi start = null;
                if (startLatLng != null && !TextUtils.isEmpty(startName.get())) {
                    start = new MyPoi();
                    start.setLongitude(startLatLng.getLongitude());
                    start.setLatitude(startLatLng.getLatitude());
                    start.setTitle(startName.get());
                }
                // The end is cleared before the two points are fed back. The old end goes in under
                // request code 101 and the old start under 102, both as Activity.RESULT_OK, so the
                // request code decides which slot each point lands in.
                if (end != null && start != null) {
                    endLatLng = null;
                    endName.set(null);
                    Intent endPoiIntent = new Intent();
                    endPoiIntent.putExtra("key_object", end);
                    handlePickResult(101, Activity.RESULT_OK, endPoiIntent);
                    Intent startPoiIntent = new Intent();
                    startPoiIntent.putExtra("key_object", start);
                    handlePickResult(102, Activity.RESULT_OK, startPoiIntent);
                } else if (end != null) {
                    //之前没有起点
                    endMarker.remove();
                    // The end marker goes because the old end becomes the start under code 101 and
                    // no end remains.
                    endMarker = null;
                    endLatLng = null;
                    endName.set(null);
                    Intent endPoiIntent = new Intent();
                    endPoiIntent.putExtra("key_object", end);
                    handlePickResult(101, Activity.RESULT_OK, endPoiIntent);
                } else if (start != null) {
                    //之前没有终点
                    startMarker.remove();
                    // Likewise the old start becomes the end under code 102 and no start remains.
                    startMarker = null;
                    startLatLng = null;
                    startName.set(null);
                    Intent startPoiIntent = new Intent();
                    startPoiIntent.putExtra("key_object", start);
                    handlePickResult(102, Activity.RESULT_OK, startPoiIntent);
                }
            } else if (R.id.ivRefreshMyLoc == v.getId()) {
                // Switching to the rotate-no-center type and setting gpsMissing makes the next
                // reading the new start.
                refreshMyLocation();
                // The device is already the start, so nothing needs replanning.
                if (NaviHelper.isSamePosition(myNaviLatLng, startLatLng)
                        && "我的位置".equals(startName.get())) {
                    MyLog.print("currMyLocLatLng:" + myNaviLatLng + ";;;; startLatlng:" + startLatLng);
                    UiUtils.showToast("已经定位当前位置");
                    return;
                }
                // Makes the listener apply the next reading even at the same position and keeps
                // the panel check from returning early.
                routeRecalcPending = true;
                startName.set("我的位置");
                adVisibility.set(View.GONE);
                //刷新路线数据
                if (MyLog.isDebug) {
                    for (NaviLatLng item : wayPoints) {
                        MyLog.print("wayList result origin:" + item);
                    }
                }
                // Read before any removal, so the bound below compares against the full count.
                int numSegments = wayPoints.size();
                if (myNaviLatLng != null && startLatLng != null && endLatLng != null) {
                    // Example: five way points and findMaxDetourIndex returning 3 give
                    // currWayIndex 2, and the loops below drop the first two way points and their
                    // markers.
                    currWayIndex = NaviHelper.findMaxDetourIndex(myNaviLatLng, startLatLng, endLatLng, wayPoints) - 1;
                    MyLog.print("currWayIndexReset:" + currWayIndex);
                    int tRemoveSize = 0;
                    // Trimming happens only when the reset index lies between 1 and the way-point
                    // count read before any removal.
                    if (currWayIndex > 0 && currWayIndex <= numSegments) {
                        // The counter rises before the break check, so exactly currWayIndex items
                        // leave the head of the list.
                        for (Iterator<NaviLatLng> iterator = wayPoints.iterator(); iterator.hasNext(); ) {
                            tRemoveSize++;
                            iterator.next();
                            iterator.remove(); // 安全地删除元素，继续遍历
                            MyLog.print("tRemoveSize: " + tRemoveSize + ";;; currWayIndexReset: " + currWayIndex);
                            if (tRemoveSize >= currWayIndex) {
                                break;
                            }
                        }
                        int tSize = 0;
                        // Markers are trimmed by the same count, from the map and from the list,
                        // to stay aligned with wayPoints.
                        for (Iterator<Marker> iterator = markers.iterator(); iterator.hasNext(); ) {
                            tSize++;
                            iterator.next().remove();
                            iterator.remove();
                            MyLog.print("tSize: " + tSize + ";;; currWayIndexReset: " + currWayIndex);
                            if (tSize >= currWayIndex) {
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
                // Cleared so the listener does not treat the next reading as unchanged.
                lastStartLatLng = null;
                refreshMyLocation();
                // The trimmed point set no longer matches a saved favourite.
                collected.set(false);
            } else if (R.id.tvRouteOverview == v.getId()) {
                // checkState is always evaluated, even on the first tap. The first tap ever
                // opens the long-press settings instead, and the preference makes sure that
                // happens only once.
                boolean checkState = zoomToStartAndEnd(true);
                boolean showed = PreferenceUtil.getBoolean("click_route_overview", false);
                if (!showed) {
                    showRouteOverviewSettingDialog();
                    PreferenceUtil.setBoolean("click_route_overview", true);
                } else if (checkState) {
                    naviHint.set("长按自动全览按钮可更改设置");
                    uiHandler.removeMessages(126);
                    uiHandler.sendEmptyMessageDelayed(126, 3000L);
                }
            } else if (R.id.ivEnterSecond == v.getId() || R.id.layoutEnterSecond == v.getId() || R.id.tvMsgNumber == v.getId()) {
                final Activity activity = getActivity();
                activity.startActivity(new Intent(activity, SecondActivity.class));
                // Opening the second page clears the badge on its entry.
                clickRedPoint(v);
            } else if (R.id.tvGoCameraDetail == v.getId()) {
                if (cameraInfo != null) {
                    if (!TextUtils.isEmpty(cameraInfo.getContent())) {
                        FragmentActivity activity = getActivity();
                        // A server value of 1 opens the in-app detail with the name parsed from
                        // the content; otherwise the content is appended to the server base URL
                        // and opened as a web page titled with the camera name.
                        if (AppState.serverConfig.getCameraUrlMy() == 1) {
                            NaviHelper.startCameraDetail(activity,
                                    NaviHelper.extractQueryName(cameraInfo.getContent()),
                                    cameraInfo.getName(),
                                    cameraInfo.getType(),
                                    cameraInfo.getText());
                        } else {
                            NaviHelper.openWebUrlWithText(getActivity(),
                                    AppState.serverConfig.getCameraBaseUrl() + cameraInfo.getContent(), 2,
                                    cameraInfo.getName());
                        }
                    }
                } else {
                    // No camera behind the tip: hide it.
                    cameraTipVisibility.set(-1);
                }
            } else if (R.id.tvModeAutoHand == v.getId()) {
                // Leaving hand mode drops the user's way points, so confirmation is asked only in
                // hand mode with more than two of them.
                if (wayPoints != null && wayPoints.size() > 2 && routeMode.get() == 1) {
                    final PrivacyDialog dialog = new PrivacyDialog(getActivity());
                    dialog.show();
                    dialog.setContent("提示", "您设置的途经点将被删除，是否切换为自动模式？", "取消", "继续", true, true);
                    dialog.setCallback(new DialogCallback() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            toggleRouteMode();
                        }
                    });
                } else {
                    if (routeMode.get() == 0) {
                        // Leaving auto mode stops a running plan countdown and its hint.
                        if (uiHandler.hasMessages(321)) {
                            uiHandler.removeMessages(321);
                            hintText.set(null);
                        }
                        // The hand-mode hint is shown at most ten times, counted in preferences.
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
                    toggleRouteMode();
                }
                ReportEvent.onEvent("SwitchModeAutoHand");
            } else if (R.id.tvPickWayAddIndex == v.getId()) {
                // One entry for "after start" plus one per way point; with three way points the
                // popup has four entries and choosing the last sets wayInsertIndex to 4.
                List<SimpleData> list = new ArrayList<>();
                int wayPointSize = wayPoints.size();
                // Without way points there is no position to choose.
                if (wayPointSize <= 0) {
                    return;
                }
                list.add(new SimpleData("起点之后"));
                for (int i = 0; i < wayPointSize; i++) {
                    list.add(new SimpleData("途经点" + (i + 1) + "之后"));
                }
                int oneDp = v.getResources().getDimensionPixelOffset(R.dimen.one_dp);
                // The popup is 156 dp wide; its height is one item height per entry plus 14 dp.
                int popWidth = oneDp * 156;
                int itemsHeight = v.getResources().getDimensionPixelOffset(R.dimen.item_popup_height) * (wayPointSize + 1);
                PopupList itemPopup = new PopupList(v.getContext(), popWidth, itemsHeight + oneDp * 14, list);
                itemPopup.setOnItemSelectedListener(new PopupItemCallback() {
                    @Override
                    public void onItemSelected(int position, Object data) {
                        wayInsertIndex.set(position + 1);
                        ReportEvent.onEvent("PickWayAddIndexInPopup");
                    }
                });
                // The negative y offset lifts the popup above the anchor by 44 dp plus the items'
                // height; the x offset centres it on the button.
                int yOff = (oneDp * 44 + itemsHeight) * -1;
                itemPopup.showAsDropDown(v, -(popWidth - v.getWidth()) / 2, yOff);
            } else if (R.id.ivCollect == v.getId()) {
                // A paid custom route (pay 1) stays a favourite; a dialog explains where it can be
                // deleted and the flag is left unchanged.
                if (collected.get()) {
                    RouteBean mRouteBean = currentRoute;
                    if (mRouteBean != null) {
                        RouteExt routeExtBean = mRouteBean.getRouteExtBean();
                        if (routeExtBean != null && routeExtBean.getPay() == 1) {
                            final PrivacyDialog dialog = new PrivacyDialog(getActivity());
                            dialog.show();
                            dialog.reset();
                            dialog.setContent(null, "付费定制路线不可取消收藏，\n可在历史路线列表里长按删除。", null, "我知道了", true, true);
                            return;
                        }
                    }
                }
                // The flag is flipped first; the branches below then store the new state.
                collected.set(!collected.get());
                if (collected.get()) {
                    // With no record yet a new route is saved with collect 1; the start and end
                    // checks guard saveRouteRecord, which reads both.
                    if (currentRoute == null) {
                        if (endLatLng == null) {
                            UiUtils.showToast("终点为空，请重新选择终点。");
                            return;
                        }
                        if (startLatLng == null) {
                            UiUtils.showToast("起点为空，请重新选择起点");
                            return;
                        }
                        insertRouteRecord(1, 0, 0);
                    } else {
                        // Only a record navigated at least once (times above 0) is updated in
                        // place.
                        if (currentRoute != null && currentRoute.getTimes() > 0) {
                            currentRoute.setCollect(1);
                            RouteRepository.updateCollectState(currentRoute.getCollect(), currentRoute.getTimes(), currentRoute.getRouteId());
                        }
                    }
                    UiUtils.showToast("已收藏");
                    // Saving starts the VIP manager's two-second countdown.
                    VipManager.countdownTimer.start(2000L);
                    collectHintShown.set(true);
                    // The saved hint hides after 4 seconds.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            collectHintShown.set(false);
                        }
                    }, 4000L);
                } else {
                    // Removing from favourites updates a record already navigated; one never
                    // navigated is inserted with collect 0.
                    if (currentRoute != null) {
                        if (currentRoute.getTimes() > 0) {
                            currentRoute.setCollect(0);
                            RouteRepository.updateCollectState(currentRoute.getCollect(), currentRoute.getTimes(), currentRoute.getRouteId());
                        } else {
                            //没有规划过
                            currentRoute.setCollect(0);
                            RouteRepository.insert(currentRoute);
                        }
                    }
                }
            } else if (R.id.etEditStart == v.getId() || R.id.etEditEnd == v.getId() || R.id.tvGoMyRoutes == v.getId()) {
                final FragmentActivity activity = getActivity();
                // Both coarse and fine location must be granted before the pick page opens.
                boolean hasPermission = XXPermissions.isGranted(activity, "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION");
                if (hasPermission) {
                    openSelectPoint(activity, v);
                } else {
                    XXPermissions.with(activity).permission("android.permission.ACCESS_COARSE_LOCATION")
                            .permission("android.permission.ACCESS_FINE_LOCATION").request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Permission just granted: force a location refresh before opening the
                            // page.
                            requestFirstLocation(true);
                            openSelectPoint(activity, v);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            UiUtils.showLongToast("请给予定位权限");
                            if (never) {
                                // Permanently denied: the app settings screen opens.
                                AppSettingsHelper.openAppSettings(activity);
                            }
                        }
                    });
                }
            } else if (R.id.layoutItemInputTip == v.getId()) {
                if (v.getTag() instanceof Tip) {
                    Tip tip = (Tip) v.getTag();
                    // Removed before the programmatic set so choosing a suggestion starts no
                    // further suggestion query; searchPoi adds it back.
                    inputKey.removeOnPropertyChangedCallback(propertyCallback);
                    inputKey.set(tip.getName());
                    searchPoi(inputKey.get());
                }
            } else if (R.id.tvSearch == v.getId()) {
                if (TextUtils.isEmpty(inputKey.get())) {
                    return;
                }
                searchPoi(inputKey.get());
            } else if (R.id.tvActionWayPoi == v.getId()) {
                // Editing way points drops the saved-route link and auto zoom and resets the
                // highlighted route to the first.
                isAutoZoom = false;
                currentRoute = null;
                refreshCollectState();
                selectedRouteIndex.set(0);
                //添加或删除途经点
                if (markerState.get() == 1) {
                    // Example: wayInsertIndex 3 calls editWayPoint(2), which puts the new point at
                    // list index 2, right after way point 2.
                    editWayPoint(wayInsertIndex.get() - 1);
                    ReportEvent.onEvent("ActionWayPoiInMain", "insert");
                } else if (markerState.get() == 2) {
                    // Removes the selected way point and replans at once.
                    removeClickedWayPoint();
                    calculateRoute();
                    ReportEvent.onEvent("ActionWayPoiInMain", "delete");
                }
                markerState.set(0);
                visiblePoiList.clear();
            } else if (R.id.ivCloseActionWayPoi == v.getId()) {
                markerState.set(0);
                // Drops the pending new way-point marker if it is still on the map.
                if (selectedMarker.get() != null && !selectedMarker.get().isRemoved()) {
                    selectedMarker.get().hideInfoWindow();
                    selectedMarker.get().remove();
                    selectedMarker.set(null);
                }
            } else if (R.id.tvGoNavi == v.getId()) {
                // Navigation is blocked while an automatic plan is still running.
                if (calRouteState.get() == 1) {
                    UiUtils.showToast("路线规划中...");
                    return;
                }
                // Each navigation adds one to the record's use count; without a record a history
                // record is inserted with collect 0, which saveRouteRecord stores with times 1.
                if (currentRoute != null) {
                    currentRoute.setTimes(currentRoute.getTimes() + 1);
                    RouteRepository.updateCollectState(collected.get() ? 1 : 0, currentRoute.getTimes(), currentRoute.getRouteId());
                } else {
                    if (startLatLng == null || endLatLng == null) {
                        UiUtils.showToast("发生错误，请重新选择起点终点");
                        return;
                    }
                    insertRouteRecord(0, 0, 0);
                }
                // Background location is requested too; both outcomes continue to the disclaimer
                // and ad steps, so navigation still starts after a denial.
                XXPermissions.with(getActivity())
                        .permission("android.permission.ACCESS_COARSE_LOCATION")
                        .permission("android.permission.ACCESS_FINE_LOCATION")
                        .permission("android.permission.ACCESS_BACKGROUND_LOCATION")
                        .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!showDisclaimerIfNeeded()) {
                            playRewardAds();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        UiUtils.showLongToast("请您赋予GPS定位权限，便于导航");
                        if (!showDisclaimerIfNeeded()) {
                            playRewardAds();
                        }
                    }
                });
            } else if (R.id.tvHint == v.getId()) {
                // The banner text picks the action: the GPS hint opens location settings, the
                // way-camera hint opens the camera guide.
                if (BaseApplication.getInstance().getString(R.string.please_open_gps).equals(routeTip.get())) {
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    getActivity().startActivity(intent);
                } else if (BaseApplication.getInstance().getString(R.string.hint_text_way_camera).equals(routeTip.get())) {
                    new CameraGuideDialog().show(getActivity().getSupportFragmentManager());
                }
            } else if (R.id.tvCamerasUpdateDate == v.getId()) {
                final PrivacyDialog dialog = new PrivacyDialog(getActivity());
                dialog.show();
                dialog.setContent("摄像头数据更新", "摄像头数据一般每天凌晨会更新一次(如果当日有新增或更改)，您可不必关注，您每次开启导航前的路线，我们会根据最新摄像头数据来检测。\n摄像头数据来自外地车主们违章上报，大家共同产出，互帮互助共享。", null, "我知道了", true, true);
            } else if (R.id.ivCloseReroutingDialog == v.getId() || R.id.layoutReroutingDialog == v.getId()) {
                adVisibility.set(View.GONE);
            } else if (R.id.tvKeepWayList == v.getId()) {
                // 点击超过8次后置0，否则在1和2之间切换
                int count = 1;
                // The view tag counts clicks. From state 0, clicks 1 to 8 give 1, 2, 1, 2 and so
                // on; the ninth and every later click set 0 because the count keeps rising.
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
                // With no saved plate numbers, the plate-number dialog is shown before any other
                // dialog.
                if (TextUtils.isEmpty(carNumbers)) {
                    showCarNumberDialog();
                }
                // The limit dialog opens only when the info line mentions a tail-number limit and
                // the rule list has loaded; its left button reopens the plate dialog.
                if (infoText.get() != null) {
                    String textHint3 = infoText.get().toString();
                    MyLog.print("textHint3:" + textHint3);
                    if (textHint3 != null && textHint3.contains("尾号") && textHint3.contains("限行")) {
                        if (limitList != null && limitList.size() > 0) {
                            final PrivacyDialog dialog = new PrivacyDialog(getActivity());
                            dialog.show();
                            dialog.setContent("北京尾号限行", NaviHelper.buildLimitDescription(limitList),
                                    TextUtils.isEmpty(carNumbers) ? "设置尾号" : "重新设置尾号", "我知道了", true, true, false);
                            dialog.setCallback(new DialogCallback() {
                                @Override
                                public void onCancel() {
                                    showCarNumberDialog();
                                }

                                @Override
                                public void onConfirm() {

                                }
                            });
                        }
                    }
                }
            } else if (R.id.layoutRealTimeLoc == v.getId()) {

            } else if (R.id.tvAdminMakeRouteMode == v.getId()) {
                final PrivacyDialog dialog = new PrivacyDialog(getActivity());
                dialog.show();
                // Urgent orders get a leading label; goAndBack 2 picks the round-trip label and
                // any other value the one-way label, followed by the remark.
                String title = (adminRoute.get().getUrgent() == 1) ? "加急    " : "";
                title = (adminRoute.get().getGoAndBack() == 2) ? (title + "往返路线\n") : (title + "单程路线\n");
                dialog.reset();
                dialog.setContent(null, title + adminRoute.get().getRemark(), null, "我知道了", true, true, false);
                dialog.setCallback(new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                    }
                });
            }
        }
    };
    public boolean isAdLoaded;
    public NaviLatLng lastEndLatLng;
    public PrivacyDialog privacyDialog;
    /**
     * Null until a valid end is set; planRoute stops early while it is null.
     */
    public NaviLatLng endLatLng;
    /**
     * Null until a valid start is set; planRoute, zoomToStartAndEnd and saveRouteRecord read it.
     */
    public NaviLatLng startLatLng;
    public NaviLatLng passLatLng;
    /**
     * Seconds shown by the planning countdown (message 321); planRoute sets it to 30 before each
     * count.
     */
    public int countdown = 30;
    /**
     * Lets onResume show the ad panel only on the first return from navigation.
     */
    public boolean hasShownFirstLoc = false;
    public boolean isRouteRequested = false;
    /**
     * Chooses the row layout per item.
     */
    public final OnItemBind<Object> poiItemBind;
    public final ItemBinding<Object> poiItemBinding;
    /**
     * Set false then true on each search so observers see a change even when it was already true.
     */
    public ObservableBoolean searchStarted;
    /**
     * Index in markers and wayPoints of the way-point marker last clicked; removeClickedWayPoint
     * reads it.
     */
    public ObservableInt clickedWayIndex;
    public View.OnClickListener poiClickListener;
    /**
     * Coordinates of the search results in poiList order, used as origins of the distance query.
     */
    public List<LatLonPoint> originPoints;
    /**
     * Lets the location-failure toast appear once; cleared when points are edited, a plan starts
     * or the toast shows.
     */
    public boolean isAutoZoom;
    public ObservableBoolean isAdminGovLoc;
    /**
     * Whether paid features show; refreshed from NaviHelper.isShowPayFunction at the end of
     * onCreate, on each accepted reading and after the route-count query.
     */
    public ObservableBoolean isLimitEnabled;
    public List<NaviLatLng> endPoints;
    /**
     * Overlays drawn for the last calculation, keyed by route id.
     */
    public SparseArray<RouteOverLay> routeOverlays;
    public ObservableInt routeCount;
    /**
     * Raised each time showRoutes highlights a route, so the chosen overlay draws above earlier
     * ones.
     */
    public int routeZIndex;
    public boolean isRouteCalculated;
    /**
     * Start-end keys already seen: showRoutes keeps only the current pair, and message 400 adds
     * the pair found to have cameras.
     */
    public HashSet lastRouteKeys;
    /**
     * True after a pick and after planner result 5; while true, showRoutes refits the camera.
     * zoomToStartAndEnd sets it false.
     */
    public ObservableBoolean autoRefresh;
    /**
     * Stored choice "route_overview_setting": refit the camera after each hand-planned route.
     */
    public ObservableBoolean autoOverview;
    /**
     * Set when a saved route is loaded and when navigation starts; onResume then switches to the
     * rotate-no-center type and waits for a new reading.
     */
    public boolean relocateOnResume;
    /**
     * Set by startNavi; the next onResume clears it and shows the camera panel.
     */
    public boolean isNaviPaused;
    public boolean adDownloadActive;
    /**
     * True once the SDK reports the reward video cached; each new load resets it.
     */
    public boolean isRewardReady;

    public MainViewModel() {
        // 输入提示条目的绑定，返回值未保存
        ItemBinding.of(3, R.layout.item_input_tip).bindExtra(1, clickListener);
        poiList = new ObservableArrayList<>();
        visiblePoiList = new ObservableArrayList<>();
        listHeight = new ObservableInt();
        poiItemBind = new OnItemBind<Object>() {
            @Override
            public void onItemBind(ItemBinding itemBinding, int position, Object item) {
                int layoutRes;
                // Items with a positive more count use the "more" row layout and all others use
                // the POI row. Both kinds get poiClickListener.
                if (item instanceof MyPoiInfo && ((MyPoiInfo) item).getMoreNum() > 0) {
                    layoutRes = R.layout.item_more;
                } else {
                    layoutRes = R.layout.item_poi;
                }
                // Both layouts receive the click listener as variable 2 and are set as the layout
                // together with variable 3.
                itemBinding.bindExtra(2, MainViewModel.this.poiClickListener);
                itemBinding.set(3, layoutRes);
            }
        };
        // Built from poiItemBind, so the layout is chosen per item rather than fixed.
        poiItemBinding = ItemBinding.of(poiItemBind);
        inputKey = new ObservableField<>("");
        searchStarted = new ObservableBoolean(false);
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
                if (startLatLng != null && endLatLng != null) {
                    MyLog.d("onMapClick() called with: latLng = [" + latLng + "]");
                    // Cleared first so an earlier popup choice does not apply to this tap.
                    wayInsertIndex.set(-1);
                    // The tapped point's detour index among the current way points picks the
                    // insert position; handleMapClick turns a negative index into an append.
                    int insertAutoIndex = NaviHelper.findMaxDetourIndex(new NaviLatLng(latLng.latitude, latLng.longitude),
                            startLatLng, endLatLng, wayPoints);
                    MyLog.print("insertAutoIndex:" + insertAutoIndex);
                    handleMapClick(latLng, insertAutoIndex);
                } else {
                    MyLog.print("没有获取到起点/终点位置");
                    // Without both end points a tap only closes a shown info window.
                    if (infoMarker != null && infoMarker.isInfoWindowShown()) {
                        infoMarker.hideInfoWindow();
                    }
                }
            }
        };
        selectedMarker = new ObservableField<>();
        markerIndex = new ObservableInt(-1);
        poiClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (R.id.tvRouteTo == id || R.id.ivRouteTo == id) {
                    boolean isPoiTag = view.getTag() instanceof MyPoiInfo;
                    if (isPoiTag) {
                        // "到这去": the place becomes the end, as a picked end does
                        Intent intent = new Intent();
                        intent.putExtra("key_object", NaviHelper.toMyPoi(((MyPoiInfo) view.getTag()).getPoiItem()));
                        handlePickResult(102, Activity.RESULT_OK, intent);
                    }
                } else if (R.id.layoutItemRoot == id) {
                    if (view.getTag() instanceof MyPoiInfo) {
                        MyPoiInfo bean = (MyPoiInfo) view.getTag();
                        if (bean.getMoreNum() > 0) {
                            // 展开“更多”：补齐剩余条目
                            listHeight.set((getActivity().getResources().getDimensionPixelOffset(R.dimen.one_dp)) * 300);
                            visiblePoiList.remove(bean);
                            // Rows from index 2 on follow the two already shown, so the expanded
                            // list matches poiList order.
                            visiblePoiList.addAll(poiList.subList(2, poiList.size()));
                            syncPoiDistances();
                            return;
                        }
                        // Marks exactly the tapped row selected and clears the others; set(i,
                        // item) reassigns the same object so the list reports a change and the row
                        // rebinds.
                        autoScroll.set(false);
                        int size = visiblePoiList.size();
                        int index = visiblePoiList.indexOf(bean);
                        selectedPoiIndex.set(index);
                        for (int i = 0; i < size; ++i) {
                            MyPoiInfo item = visiblePoiList.get(i);
                            if (i == index) {
                                if (!item.isSelected()) {
                                    item.setSelected(true);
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
        routeTip = new ObservableField<>();
        cameraState = new ObservableInt(0);
        naviHint = new ObservableField<>();
        infoText = new ObservableField<>();
        autoResultDialog = null;
        lastNaviTimeMillis = 0L;
        propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                MyLog.d("onPropertyChanged() called with: sender = [" + sender + "], propertyId = [" + propertyId + "]");
                searchInputTips();
            }
        };
        originPoints = new ArrayList<>();
        // True so the very first reading is accepted.
        gpsMissing = true;
        pendingStartIndex = -1;
        checkCurrLoc = true;
        isAutoZoom = true;
        locationListener = new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Location updates are ignored while real-time location is on.
                if (isRealTimeLoc.get()) {
                    return;
                }
                // AMapLocation carries an error code; any non-zero code marks this reading as an
                // error.
                boolean isError;
                if (location instanceof AMapLocation && ((AMapLocation) location).getErrorCode() != 0) {
                    // The warning appears only when one end is "我的位置", both names are filled in,
                    // and isAutoZoom is true. Turning auto zoom off happens only in that case.
                    if (("我的位置".equals(startName.get()) || "我的位置".equals(endName.get()))
                            && !TextUtils.isEmpty(endName.get()) && !TextUtils.isEmpty(startName.get())
                            && isAutoZoom) {
                        isAutoZoom = false;
                        UiUtils.showLongToast("无法定位 我的位置，请手动输入当前实际地址");
                    }
                    isError = true;
                } else {
                    isError = false;
                }
                MyLog.print("onMyLocationChange called mCurrLocType: " + locationMode + ";;; " + (location == null ? null : location.getLatitude() + "/" + location.getLongitude()));
                // A zero latitude while the start follows the device switches to the
                // rotate-no-center type and waits for the next reading.
                if (location.getLatitude() == 0 && locationMode != MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER && "我的位置".equals(startName.get())) {
                    setLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
                    return;
                }
                // Error readings near latitude 0 are dropped.
                if (isError && location.getLatitude() < 0.1f) {
                    return;
                }
                NaviLatLng currentLatLng;
                // The gpsMissing flag gates all further handling and is cleared at once, so
                // each time it is set, exactly one valid fix (latitude above 0.01) is processed;
                // every later fix returns here until the flag is set again.
                if (gpsMissing && location.getLatitude() > 0.01f) {
                    gpsMissing = false;
                    // Once a reading is taken, the location type goes back to 0 if another type
                    // was active.
                    if (locationMode != 0) {
                        setLocationType(0);
                        MyLog.print("resetLocationType(MyLocationStyle.LOCATION_TYPE_SHOW)");
                    }
                    // A working reading clears the GPS banner if it is showing.
                    if (BaseApplication.getInstance().getString(R.string.please_open_gps).equals(routeTip.get())) {
                        routeTip.set(null);
                    }
                    currentLatLng = new NaviLatLng(location.getLatitude(), location.getLongitude());
                    myNaviLatLng = currentLatLng;
                    checkAdminGovLocation(location.getLatitude(), location.getLongitude());
                } else {
                    return;
                }
                MyLog.print("isCheckCurrLoc isCheckCurrLoc: " + checkCurrLoc);
                // While checkCurrLoc is set, the panels appear only after the fix has moved away
                // from the start and no planning is pending. Unless planning is pending, nothing
                // further runs for this fix.
                if (checkCurrLoc) {
                    boolean isSameStartAndMyCurrLoc = NaviHelper.isSamePosition(startLatLng, currentLatLng);
                    MyLog.print("isSameStartAndMyCurrLoc: " + isSameStartAndMyCurrLoc);
                    if (!isSameStartAndMyCurrLoc && !routeRecalcPending) {
                        checkCurrLoc = false;
                        cameraPanelVisibility.set(View.VISIBLE);
                        adVisibility.set(View.VISIBLE);
                    }
                    // 已在终点附近，清除上次导航记录
                    if (!TextUtils.isEmpty(endName.get()) && NaviHelper.isNearPosition(endLatLng, myNaviLatLng)) {
                        PreferenceUtil.setLong("last_route_navi_millis", 0L);
                    }
                    if (!routeRecalcPending) {
                        return;
                    }
                }

                if ("我的位置".equals(startName.get())) {
                    boolean isSame2Position = NaviHelper.isSamePosition(lastStartLatLng, currentLatLng);
                    MyLog.print("onMyLocationChange lastLatLngMyLocStart: " + lastStartLatLng + ";;; location NaviLatLng: " + currentLatLng);
                    if (isSame2Position) {
                        // 起点未变化时不重复更新
                        MyLog.print("MapUtils isSame2Position true");
                        if (!routeRecalcPending) {
                            return;
                        }
                    }
                    // Stored before applying, so the next identical reading is skipped.
                    lastStartLatLng = currentLatLng;
                    setStartFromNaviLatLng(currentLatLng, "我的位置");
                    // The pending flag is consumed once the start is applied.
                    routeRecalcPending = false;
                } else if ("我的位置".equals(endName.get())) {
                    // End following the device: readings at the same position are skipped, with no
                    // pending override here.
                    if (NaviHelper.isSamePosition(lastEndLatLng, currentLatLng)) {
                        return;
                    }
                    lastEndLatLng = currentLatLng;
                    setEndPoint(currentLatLng, "我的位置");
                }
                MyLog.print("onMyLocationChange and exec afterPickStartEnd");
                // Plans the route at once; the 300 ms only delays the planning video ad.
                locateWithDelay(300L);
                //实现恢复导航
                long lastRouteNaviMillis = PreferenceUtil.getLong("last_route_navi_millis");
                MyLog.print("当前位置定位之后，检测是否有上次导航未结束。");
                // A navigation recorded less than 2 hours (7,200,000 ms) ago is restored, once per
                // isNaviStarted.
                if (isNaviStarted && lastRouteNaviMillis > 0L
                        && (System.currentTimeMillis() - lastRouteNaviMillis) < 7200000L) {
                    isNaviStarted = false;
                    // Route id stored by startNavi.
                    String routeId = PreferenceUtil.getString("last_navi_route_id");
                    if (!TextUtils.isEmpty(routeId)) {
                        RouteRepository.queryRoute(routeId, new DataCallback<RouteBean>() {
                            @Override
                            public void onResult(final RouteBean bean) {
                                if (bean != null) {
                                    PoiRepository.queryPoints(routeId, new DataCallback<List<MyPoi>>() {
                                        @Override
                                        public void onResult(final List<MyPoi> data) {
                                            bean.setPoints(data);
                                            bean.setRouteText();
                                            // A route with no points has nothing to resume.
                                            if (data != null && !data.isEmpty()) {
                                                int size = data.size();
                                                // The first element is taken as the start and the
                                                // last as the end.
                                                MyPoi endPoi = data.get(size - 1);
                                                NaviLatLng tEndLatLng = new NaviLatLng(endPoi.getLatitude(), endPoi.getLongitude());
                                                //上次导航终点是否在当前位置附近
                                                boolean isNearEnd = NaviHelper.isNearPosition(tEndLatLng, myNaviLatLng);
                                                MyLog.print("终点位置 tEndLatLng:" + tEndLatLng + ";;; isNearEnd:" + isNearEnd);
                                                if (!isNearEnd) {
                                                    MyPoi startPoi = data.get(0);
                                                    boolean isSameStartPoi = NaviHelper.isSamePosition(new NaviLatLng(startPoi.getLatitude(), startPoi.getLongitude()), myNaviLatLng);
                                                    cameraPanelVisibility.set(View.VISIBLE);
                                                    if (!isSameStartPoi) {
                                                        adVisibility.set(View.VISIBLE);
                                                    }
                                                    Intent intent = new Intent();
                                                    intent.putExtra("key_object", bean);
                                                    // Code -1 marks a restore, so handlePickResult keeps
                                                    // "last_route_navi_millis".
                                                    handlePickResult(-1, Activity.RESULT_OK, intent);
                                                } else {
                                                    // Already at the end: the stored navigation counts
                                                    // as finished.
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
        isAdminGovLoc = new ObservableBoolean(false);
        isLimitEnabled = new ObservableBoolean(true);
        startPoints = new ArrayList<>();
        wayPoints = new ArrayList<>();
        endPoints = new ArrayList<>();
        routeOverlays = new SparseArray<>();
        routeCount = new ObservableInt();
        selectedRouteIndex = new ObservableInt(0);
        routeZIndex = 1;
        isRouteCalculated = false;
        lastRouteKeys = new HashSet<>();
        autoRefresh = new ObservableBoolean(true);
        autoOverview = new ObservableBoolean(false);
        relocateOnResume = false;
        isNaviPaused = false;
        adDownloadActive = false;
        isRewardReady = false;
    }

    /**
     * Static accessors used from anonymous callbacks; each setter returns the value it stored.
     */
    public static boolean setAdShowEnabled(MainViewModel model, boolean enabled) {
        model.adShowEnabled = enabled;
        return enabled;
    }

    public static PrivacyDialog getPendingTask(MainViewModel model) {
        return model.driveTimesDialog;
    }

    public static PrivacyDialog setPendingTask(MainViewModel model, PrivacyDialog pendingTask) {
        model.driveTimesDialog = pendingTask;
        return pendingTask;
    }

    public static RspDriveTimes getDriveTimes(MainViewModel model) {
        return model.driveTimes;
    }

    public static RspDriveTimes setDriveTimes(MainViewModel model, RspDriveTimes driveTimes) {
        model.driveTimes = driveTimes;
        return driveTimes;
    }

    public static void callPayNaviRoute(MainViewModel model, int index) {
        model.payNaviRoute(index);
    }

    public NaviLatLng selectedLatLng;
    public PrivacyDialog handlePassPointDialog;
    /**
     * Full rule list from requestBjLimitRule, shown by the tvHint3 dialog.
     */
    public List<BjLimitBean> limitList;
    /**
     * Pay dialog from checkDriveTimesLimit; the pay-success observers dismiss it and continue
     * toward navigation.
     */
    public PrivacyDialog driveTimesDialog;
    public final ObservableInt panelState = new ObservableInt(0);
    public boolean isFirstLocate = true;
    public boolean hasRouteSet = false;
    public final ObservableField<RouteMaked> routeMaked = new ObservableField<>();
    public ObservableField<String> toastText;
    public ObservableInt cameraReviewCount = new ObservableInt(-1); //未读的电子眼审核消息数
    public int startType;
    public boolean hasTriedRequestPermission;
    public ObservableBoolean isRouteShown;
    public ObservableInt routeIndexState;
    public ObservableInt routeSizeState;
    public boolean isPlayAdWhenAutoNaviAfterRoute;
    public ObservableBoolean showLimitHint;
    public ObservableBoolean showCameraHint;
    public boolean isDialogShowing;

    /**
     * Starts the location layer with one-second updates at type 1 and sets locationMode to 1 so
     * setLocationType stays in step. It needs aMap, so initMap calls it after assigning the map.
     */
    public final void initMyLocationStyle() {
        locationStyle = new MyLocationStyle();
        locationStyle.interval(1000);
        locationStyle.showMyLocation(true);
        locationMode = 1;
        locationStyle.myLocationType(1);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13.4f));
        //设置定位圆点
        aMap.setMyLocationStyle(locationStyle);
        // 开启定位图层
        aMap.setMyLocationEnabled(true);
    }


    /**
     * A negative stored setting hides the button at start; afterwards the setting event decides.
     * The observer is bound to mLifecycleOwner.
     */
    public final void observeRealTimeLocSetting() {
        if (PreferenceUtil.getInt("SettingShowHomeRealTimeLocBtn", 0) < 0) {
            realTimeLocBtnHidden.set(true);
        }

        LiveEventBus.get("setting_home_btn_real_time_loc", Boolean.class).observe(mLifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                realTimeLocBtnHidden.set(!show);
            }
        });
    }




    /**
     * Saved order: start at index 0, way points 1 to n titled by number, end at n + 1. Example
     * with two way points: start 0, points 1 and 2, end 3. Both ends must be set; the callers
     * check first.
     */
    public final void saveRouteRecord(String routeId, int collect, int direction, int position) {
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
        myPoi_2.setIndexOrder(wayPointSize + 1);
        temp.add(myPoi_2);
        // Points are inserted before the route row; both carry the same routeId.
        PoiRepository.insertAll(temp);

        RouteBean bean = new RouteBean();

        bean.setRouteId(routeId);
        bean.setCollect(collect);
        bean.setMillis(System.currentTimeMillis());
        // A plain history record (collect 0) comes from a navigation and starts with one use; a
        // favourite starts with none.
        if (collect == 0) {
            bean.setTimes(1);
        }
        if (position > 0) {
            bean.setPosition(position);
        }
        if (direction > 0) {
            bean.setDirection(direction);
        }
        bean.setPoints(temp);

        // The new record becomes current, so later collect and navigate clicks update it.
        currentRoute = bean;
        RouteRepository.insert(bean);
    }


    //检测导航次数是否超出限制，超出时弹出付费对话框并返回true
    public final boolean checkDriveTimesLimit() {
        // Any remaining VIP time skips the limit entirely.
        long vipTime = AppState.currentUser.fetchVipLeftMillis();
        if (vipTime > 0) return false;

        RspDriveTimes driveTimes = this.driveTimes;

        // No limit without data or uses, with a paid record, or below the free count. Example:
        // with 5 free uses, 5 uses go on to the fee check and 4 return false.
        if (driveTimes == null || driveTimes.getDriveTimes() <= 0 || driveTimes.isHasPayRecord() || driveTimes.getDriveTimes() < AppState.serverConfig.getFreeDriveTimes()) {
            return false;
        }
        //检测路线数据
        if (currentPath.get() == null) {
            // Without a path there is no length or time to price.
            return false;
        }

        if (currentRoute != null) {
            RouteExt temp = currentRoute.getRouteExtBean();
            if (temp != null && temp.getPay() == 1) {
                MyLog.print("isShowDriveTimesDialog 付费定制的路线，不拦截，不进行次数限制");
                return false;
            }
        }

        // Length in whole kilometres and time in whole minutes by integer division; example 23,500
        // m and 1,950 s give 23 and 32.
        int priceNavi = AppState.serverConfig.getNaviFee(wayPoints.size(), currentPath.get().getAllLength() / 1000, currentPath.get().getAllTime() / 60);

        //导航费用不大于0时不做拦截
        if (priceNavi <= 0) {
            return false;
        }

        // Stored so other code can tell the VIP offer came from the count limit.
        PreferenceUtil.setBoolean("show_vip_by_times", true);
        Activity activity = getActivity();

        String hint = String.format("每月%d次免费导航，您已使用完毕。\n本次导航需要支付%d元，%d小时不再限制。\nVIP用户无次数限制，", AppState.serverConfig.getFreeDriveTimes(), AppState.serverConfig.getNaviRoutePrice(), AppState.serverConfig.getNaviOncePayHours());
        SpannableUtils utils = new SpannableUtils();
        utils.append(hint);
        utils.append("我要成为VIP>>\n").setClickSpan(new ClickSpan() {
            @Override
            public void onClick(View view) {
                NaviHelper.startVipWithType(activity, "DriveTimesDialogHint", -4);
            }
        });
        utils.append("\n程序员小哥哥开发也辛苦，敬请小支持一把。").setFontSize(12, true).setForegroundColor(ContextCompat.getColor(activity, R.color.gray_text_light));
        String title = String.format("每月%d次免费导航", AppState.serverConfig.getFreeDriveTimes());
        driveTimesDialog = new PrivacyDialog(activity);
        driveTimesDialog.show();
        driveTimesDialog.reset();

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
                callPayNaviRoute(MainViewModel.this, finalPriceNavi);

                ReportEvent.onEvent("DriveTimesPay", "goPay");
            }

        });
        // True tells playRewardAds to stop; navigation continues from the pay-success observers.
        return true;
    }
    public boolean routeCheckEnabled = false;

    /**
     * 满足使用条件后邀请用户加入车主群，只提示一次。
     */
    public final void showJoinWeixinDialog() {
        // Stored 0 means undecided. Either button writes a non-zero value, and fetchServerConfig
        // writes -1 when the server turns invitations off, so the dialog stops once answered.
        int isDialogShown = PreferenceUtil.getInt("dialog_join_weixin_group", 0);
        if (isDialogShown != 0) {
            return;
        }

        // It also needs at least 4 counted navigations, at least 5 app starts and the screen in
        // front (isResumed). A missing count reads as below the threshold.
        if (PreferenceUtil.getInt("times_navi_five_minutes") < 4) {
            return;
        }

        if (PreferenceUtil.getInt("times_start_app") < 5) {
            return;
        }
        if (!isResumed) {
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
                // Confirming copies the service id from the server config to the clipboard.
                CommonUtil.copy(getActivity(), AppState.serverConfig.getServiceWxId());
                UiUtils.showToast("\u5ba2\u670d\u5fae\u4fe1\u5df2\u590d\u5236");
                ReportEvent.onEvent("dialogJoinWxGroup", "copyWx");
            }
        });
    }

    /**
     * Returns while reward ads are off or the ad SDK object is not yet created. The slot asks for
     * the screen content size in dp.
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
                // Not ready until a cached callback arrives for this ad.
                isRewardReady = false;
                rewardVideoAd = ad;
                if (rewardVideoAd == null) {
                    return;
                }

                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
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
                        // Closing the ad or a video error both start navigation. Only closing also
                        // loads the next ad.
                        startNavi();
                        // Closing also loads the next ad with a constant code id.
                        loadRewardAd("945802311", 1);
                    }

                    @Override
                    public void onVideoComplete() {
                        MyLog.print("Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        MyLog.print("Callback --> rewardVideoAd error");
                        startNavi();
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
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // adDownloadActive goes false while idle and true on the first download
                        // progress, so the flag marks a download under way.
                        adDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        MyLog.d("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!adDownloadActive) {
                            adDownloadActive = true;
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
                                    // cancelAll removes every notification of this app, the
                                    // download one included.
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
                // Either cached callback marks the ad ready for playRewardAds.
                isRewardReady = true;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                MyLog.print("mTTAdNative Callback --> onRewardVideoCached ttRewardVideoAd: " + ad);
                isRewardReady = true;
            }
        });
    }

    /**
     * Makes sure AppState.currentUser is non-null before other calls read it.
     */
    public final void initUser() {
        if (AppState.currentUser == null) {
            AppState.currentUser = new User();
            AppState.currentUser.setUserId("");
        }
    }

    /**
     * Builds the failure text: plain text, a coloured segment, a link to the video course
     * (VideoCourseActivity, type 1, source dialogRouteFail), and, when paid features show, a link
     * to the manual route help.
     */
    public final SpannableUtils buildRouteFailTip() {
        final Activity activity = getActivity();
        SpannableUtils su = new SpannableUtils();
        su.append("\u62b1\u6b49\uff0c\u8def\u7ebf\u89c4\u5212\u5931\u8d25\u3002\n\u60a8\u53ef");
        su.append("\u624b\u52a8\u89c4\u5212\u8def\u7ebf").setForegroundColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.tomato));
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
        if (NaviHelper.isShowPayFunction()) {
            su.append("\n\nHelp?  ");
            su.append("\u4eba\u5de5\u5ba2\u670d\u5e2e\u6211\u89c4\u5212\u8def\u7ebf").setClickSpan(new ClickSpan(ContextCompat.getColor(BaseApplication.getInstance(), R.color.btn_bg_warm_color)) {
                @Override
                public void onClick(View l) {
                    // 起终点都是明确的地点时带上起终点，否则只打开人工规划页
                    if (!"\u6211\u7684\u4f4d\u7f6e".equals(startName.get()) && !"\u6211\u7684\u5386\u53f2\u4f4d\u7f6e".equals(startName.get()) && !"\u6211\u7684\u4f4d\u7f6e".equals(endName.get()) && !"\u6211\u7684\u5386\u53f2\u4f4d\u7f6e".equals(endName.get())) {
                        // Both places must carry a non-zero latitude to be passed to the help
                        // page.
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
                // Only after more than two successful navigations.
                requestNoPayAds(0);
            }
        }
    }

    public void handlePickResult(final int requestCode, int resultCode, Intent data) {
        // Any other result code changes nothing; data must be non-null when the result is OK.
        if (resultCode == Activity.RESULT_OK) {
            Parcelable parcelable = data.getParcelableExtra("key_object");
            MyLog.print("data.getParcelableExtra object:" + parcelable);
            if (parcelable instanceof MyPoi) {
                // A new place drops the saved route and the drawn route; clearRoute(true) also
                // drops way points unless adminLevelState is 1.
                autoRefresh.set(true);
                relocateOnResume = false;
                currentRoute = null;
                clearRoute(true);
                final MyPoi myPoi = (MyPoi) parcelable;

                // A place that is the device position waits for the next reading.
                gpsMissing = myPoi.isCurrLoc();
                if (requestCode == 101) {
                    setStartPoint(myPoi);
                    // The picked start uses the same text as startName's initial value. In that
                    // case the stale start fix is dropped, location type 5 takes over and the
                    // next fix becomes the start, which re-plans the route.
                    if ("\u6211\u7684\u4f4d\u7f6e".equals(startName.get())) {
                        lastStartLatLng = null;
                        routeRecalcPending = true;
                        refreshMyLocation();
                    } else {
                        // The start is a named place; if the end follows the device and the start
                        // has no valid latitude, the location refreshes, otherwise the type goes
                        // back to 0.
                        if ("\u6211\u7684\u4f4d\u7f6e".equals(endName.get())) {
                            if (startLatLng == null || startLatLng.getLatitude() < 0.01f) {
                                refreshMyLocation();
                            }
                        } else {
                            setLocationType(0);
                        }
                    }
                    MyLog.print("equestCode == CODE_REQ_START and exec afterPickStartEnd");
                    // Zeroing lastClickMillis lets the next planning video ad open at once: for
                    // the start at active level above 20, or above 3 once 30 seconds have passed
                    // since the last ad.
                    if ((AppState.currentUser.obtainUserActiveLevel() > 20) || (AppState.currentUser.obtainUserActiveLevel() > 3 && System.currentTimeMillis() - lastClickMillis > 30 * 1000L)) {
                        lastClickMillis = 0L;
                    }
                    // Plans at once; the 1000 ms only delays the planning video ad.
                    locateWithDelay(1000L);
                } else if (requestCode == 102) {
                    setEndPoint(myPoi);
                    if ("\u6211\u7684\u4f4d\u7f6e".equals(endName.get())) {
                        lastEndLatLng = null;
                        refreshMyLocation();
                    } else {
                        if ("\u6211\u7684\u4f4d\u7f6e".equals(startName.get())) {
                            if (endLatLng == null || endLatLng.getLatitude() < 0.01f) {
                                refreshMyLocation();
                            }
                        } else {
                            setLocationType(0);
                        }
                    }
                    MyLog.print("equestCode == CODE_REQ_END and exec afterPickStartEnd");
                    // The end uses 30 instead of 20 as the higher level threshold.
                    if ((AppState.currentUser.obtainUserActiveLevel() > 30) || (AppState.currentUser.obtainUserActiveLevel() > 3 && System.currentTimeMillis() - lastClickMillis > 30 * 1000L)) {
                        lastClickMillis = 0L;
                    }
                    locateWithDelay(1000L);
                }

                // Code -1 is the restore path, which keeps the last navigation time.
                if (requestCode != -1) {
                    PreferenceUtil.setLong("last_route_navi_millis", 0L);
                }
            } else if (parcelable instanceof RouteBean) {
                collectHintShown.set(false);
                currentRoute = null;
                autoRefresh.set(true);
                clearRoute(true);
                RouteBean routeBean = (RouteBean) parcelable;
                List<MyPoi> pois = routeBean.getPoints();
                final int size;
                if (pois != null) {
                    size = pois.size();
                    if (size > 0) {
                        // A loaded route shows in hand mode and relocates after returning from
                        // navigation.
                        relocateOnResume = true;
                        currentRoute = routeBean;
                        routeMode.set(1);
                        MapStateHolder.instance.refresh();
                        PreferenceUtil.setInt("route_mode_auto_hand", routeMode.get());
                        // Cleared again after the mode switch and before the points are added.
                        clearRoute(true);
                        // 首个点为起点，末个点为终点，其余为途经点
                        for (int i = 0; i < size; i++) {
                            MyPoi poi = pois.get(i);
                            if (i == 0) {
                                setStartPoint(poi);
                            } else if (i == size - 1) {
                                setEndPoint(poi);
                            } else {
                                // Way points keep their order from the saved list.
                                NaviLatLng naviLatLng = new NaviLatLng(poi.getLatitude(), poi.getLongitude());
                                wayPoints.add(naviLatLng);
                                LatLng point = new LatLng(poi.getLatitude(), poi.getLongitude());
                                MarkerOptions markerOptions = new MarkerOptions().title("\u9014\u7ecf\u70b9" + i).position(point);
                                // Created directly rather than through aMap.addMarker; its object
                                // holds the index in the saved list, 1 for the first way point.
                                Marker itemMarker = new Marker(null, markerOptions, null);
                                itemMarker.setObject(i);
                                markers.add(itemMarker);
                            }
                        }
                        wayPointCount.set(wayPoints.size());

                        if (MyLog.isDebug) {
                            for (Marker itemMarker : markers) {
                                MyLog.print("listWayMarker itemMarker:" + itemMarker + "; Position:" + itemMarker.getPosition() + "; id:" + itemMarker.getId());
                            }
                        }
                        MyLog.print("object instanceof RouteBean and exec afterPickStartEnd");
                        // Plans with no ad delay; in hand mode this goes straight to
                        // calculateRoute.
                        requestLocation();
                        if (requestCode != -1) {
                            PreferenceUtil.setLong("last_route_navi_millis", 0L);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.print("MainActivity MainViewModel onDestroy called");
        startPoints.clear();
        wayPoints.clear();
        wayPointCount.set(0);
        endPoints.clear();
        routeOverlays.clear();
        if (naviInstance != null) {
            // The listener is removed before the shared navigation instance is destroyed.
            naviInstance.removeAMapNaviListener(this);
            AMapNavi.destroy();
        }
        if (DataHelper.getInstance(true) != null) {
            DataHelper.getInstance(false).release(getActivity());
        }
    }

    public final void handleMapClick(LatLng latLng, int wayModeIndex) {
        if (MyLog.isDebug) {
            MyLog.d("\u6240\u6709\u5730\u65b9 onMapClick() called with: lat/lng:" + CommonUtil.keepDouble(latLng.latitude, 7) + "," + CommonUtil.keepDouble(latLng.longitude, 7));
        }
        // A tap while an info window is open only closes it, hides the camera tip and clears the
        // marker state; no point is added.
        if (infoMarker != null && infoMarker.isInfoWindowShown()) {
            infoMarker.hideInfoWindow();
            showCameraTip(false, null);
            markerState.set(0);
        } else {
            // Way points can be added only in hand mode.
            if (routeMode.get() == 0) {
                UiUtils.showToast("\u5f53\u524d\u81ea\u52a8\u89c4\u5212\u8def\u7ebf\u6a21\u5f0f");
                return;
            }
            if (endLatLng == null || startLatLng == null) {
                return;
            }

            // 负数表示追加到途经点末尾
            if (wayModeIndex < 0) {
                // wayInsertIndex and markerIndex differ by one for an explicit index. With 2
                // waypoints, -1 gives 3 and 3, while 1 gives 1 and 2.
                wayInsertIndex.set(wayPoints.size() + 1);
            } else {
                wayInsertIndex.set(wayModeIndex);
            }
            markerState.set(1);
            // One pending marker at a time; a new tap replaces it.
            if (wayMiddMarker != null) {
                wayMiddMarker.remove();
            }

            BitmapDescriptor icon = BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(),
                            R.mipmap.bubble_midd));

            // markerIndex is one past wayModeIndex, or size + 1 when appending.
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

            // The clicked point is kept in wayMiddLatLng for the marker that follows.
            wayMiddLatLng = new NaviLatLng(latLng.latitude, latLng.longitude);
            wayMiddMarker = marker;
            selectedMarker.set(marker);
            MyLog.print("add marker lat:" + wayMiddMarker.getPosition().latitude + "/lng:" + wayMiddMarker.getPosition().longitude + "; marker " + wayMiddMarker + "; markerId:" + wayMiddMarker.getId());
        }
    }

    /**
     * Does nothing without wayMiddMarker. Passing wayModeIndex + 1 is never negative, so the marker
     * is not appended at the end. The route is then recalculated.
     */
    public final void editWayPoint(int wayModeIndex) {
        if (wayMiddMarker != null) {
            LatLng latLng1 = wayMiddMarker.getPosition();
            wayMiddMarker.remove();
            selectedMarker.set(null);
            handleMapClick(latLng1, wayModeIndex + 1);
            addWayMiddMarker(wayModeIndex);
            markerState.set(0);
            calculateRoute();
        }
    }

    public void quitRealTimeLoc() {
        // refreshMyLocation sets locationMode to the rotate-no-center type, so the next line
        // reapplies that type, replacing the type chosen by showMyLocation, and the next reading
        // is taken.
        refreshMyLocation();
        setLocationType(locationMode);
        isRealTimeLoc.set(false);
        // Drops the pending timeout when the user quits by hand.
        uiHandler.removeMessages(31);
    }

    /**
     * Entering the second page shows the paid-route downloads, so their count on the entry is
     * cleared.
     */
    public final void clickRedPoint(View v) {
        badgeCount.set(0);
        PreferenceUtil.setInt("count_pay_route_dl", 0);
    }

    public String getRouteTip() {
        return routeTip.get();
    }

    public final void refreshMyLocation() {
        MyLog.d("refreshMyLocation() called set LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER");
        // gpsMissing is set alongside the location type, so the next valid fix is taken.
        setLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        gpsMissing = true;
    }

    /**
     * Needs a valid clickedWayIndex. Marker and point at that index go together, keeping the lists
     * aligned, and the index is returned so drag handling can reinsert at the same spot.
     */
    public final int removeClickedWayPoint() {
        markers.get(clickedWayIndex.get()).remove();
        markers.remove(clickedWayIndex.get());
        MyLog.print("listWayMarker.remove( indexWayClicked:L" + clickedWayIndex);
        // The clicked marker is also the info marker, so it leaves the map.
        if (infoMarker != null) {
            infoMarker.remove();
        }
        wayPoints.remove(clickedWayIndex.get());
        wayPointCount.set(wayPoints.size());
        return clickedWayIndex.get();
    }

    /**
     * Posts the user's ids; the reply is not read.
     */
    public final void uploadLocationTimes() {
        if (AppState.currentUser == null) {
            return;
        }

        ArrayMap params = new ArrayMap<>();
        params.put("userAutoId", AppState.currentUser.getId());
        params.put("userId", AppState.currentUser.getUserId());
        EasyHttp.doPostDES("chejinjing/location_times_insert.php", params, new GenericsCallback<RspLocationTimes>() {
            @Override
            public void onResponse(BaseResponse<RspLocationTimes> response) {
            }
        });

    }

    /**
     * 请求免付费广告信息，有新的广告版本时打开升级页面
     */
    public final void requestNoPayAds(int advert) {
        int advertVersion = PreferenceUtil.getInt("local_ad_tag", 0);
        final ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", AppState.currentUser.getId());
        params.put("userId", AppState.currentUser.getUserId());
        params.put("did", CommonUtil.getNewDeviceId());
        params.put("fromType", advert);
        params.put("adTag", advertVersion);
        EasyHttp.doPost("chejinjing/ads_no_pay.php", params, new GenericsCallback<RspAppUpdate>() {

            @Override
            public void onResponse(BaseResponse<RspAppUpdate> response) {
                // Stamped on every reply, so checkAdTimeout waits another five days.
                PreferenceUtil.setLong("millis_ad_tag", System.currentTimeMillis());
                if (response != null
                        && response.getData() != null
                        && response.getCode() == 0
                        && response.getData().getType() == 1
                        && response.getData().getNewVersion() > 0) {
                    // The server version is stored before the comparison. Example: local 3 and
                    // server 4 open the page; a later reply with 4 stops at the comparison.
                    PreferenceUtil.setInt("local_ad_tag", response.getData().getNewVersion());
                    if (response.getData().getNewVersion() <= advertVersion)
                        return;

                    String compareNewVer = "ads_apk_tag" + response.getData().getNewVersion();
                    // A per-version key set to 2 after opening lets the page open once per
                    // version, except in debug builds.
                    int compare = PreferenceUtil.getInt(compareNewVer);
                    if (compare <= 1 || MyLog.isDebug) {
                        ARouter.getInstance().build("/upgrade_page/activity_upgrade")
                                .withParcelable("key_object", response.getData())
                                .withString("key_text", "CheJinJing")
                                .withInt("key_source", 0)
                                .navigation();
                        PreferenceUtil.setInt(compareNewVer, 2);

                        final ArrayMap<String, Object> params = new ArrayMap<>();
                        params.put("device", CommonUtil.getCommonDeviceId());
                        params.put("userId", AppState.currentUser.getUserId());
                        params.put("userAutoId", AppState.currentUser.getId());
                        params.put("adTag", response.getData().getNewVersion());
                        EasyHttp.doPost("chejinjing/ads_device_insert.php", params, new GenericsCallback() {

                            @Override
                            public void onResponse(BaseResponse response) {

                            }
                        });

                        AdManager.getInstance(false).show(getActivity());
                    }
                }
            }
        });
    }

    /**
     * 请求北京五环今日尾号限行规则，并显示在信息栏
     */
    public final void requestBjLimitRule() {
        OkGo.<String>get(BaseApplication.getContext().getString(R.string.bj_limit_rule_url))
                .execute(new StringCallback() {

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            if (response == null)
                                return;

                            BjLimitRule rule = JSON.parseObject(response.body(), BjLimitRule.class);
                            if (rule == null || rule.getResult() == null)
                                return;

                            int size = rule.getResult().size();
                            if (size <= 0)
                                return;

                            limitList = rule.getResult();
                            //只取今天的限行信息
                            String weekText = CommonUtil.convertLongToStrDate(System.currentTimeMillis(), "yyyy年MM月dd日");
                            String limitNumber = null;
                            for (int i = 0; i < size; i++) {
                                BjLimitBean limitBean = rule.getResult().get(i);
                                if (weekText.equals(limitBean.getLimitedTime())) {
                                    limitNumber = limitBean.getLimitedNumber();
                                    break;
                                }
                            }
                            // With no entry for today, infoText is left unchanged as for an empty
                            // result.
                            if (limitNumber == null)
                                return;

                            String carNumbers = PreferenceUtil.getString("last_car_numbers");
                            // Drops a pending clear before new text appears; each branch below
                            // queues a clear 15 seconds later.
                            uiHandler.removeMessages(127);
                            if ("不限行".equals(limitNumber)) {
                                infoText.set(appendDetailLabel("五环今日尾号 不限行"));
                                uiHandler.sendEmptyMessageDelayed(127, 15000L);
                                return;
                            }

                            if (TextUtils.isEmpty(carNumbers)) {
                                infoText.set(appendDetailLabel(String.format("五环今日尾号限行 %s", limitNumber)));
                                uiHandler.sendEmptyMessageDelayed(127, 15000L);
                                return;
                            }

                            // A saved digit is looked up in the limit text and a saved letter is
                            // checked as 0. Example: limit text with 4 and 9 and plate 9 gives the
                            // warning; plate A is looked up as 0.
                            if (limitNumber.contains(Character.isDigit(carNumbers.charAt(0)) ? carNumbers : "0")) {
                                infoWarning.set(1);
                                infoText.set(appendDetailLabel(String.format("警告！五环今日尾号限行 %s", limitNumber)));
                                uiHandler.sendEmptyMessageDelayed(127, 15000L);
                            } else {
                                infoText.set(appendDetailLabel(String.format("五环今日尾号限行 %s", limitNumber)));
                                uiHandler.sendEmptyMessageDelayed(127, 15000L);
                            }
                        } catch (Exception e) {
                            MyLog.printError(e);
                            ErrorReporter.report(e, "reqBjLimitRule");
                        }
                    }
                });
    }

    /**
     * 查询未读的电子眼审核消息数
     */
    public final void requestCameraReviewCount() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", AppState.currentUser.getId());
        params.put("userId", AppState.currentUser.getUserId());
        long lastQueryMillis = PreferenceUtil.getLong("camera_review_msg_unread_millis3");
        // The stored time limits the count to newer messages.
        if (lastQueryMillis > 0) {
            params.put("minCreateUts", String.valueOf(lastQueryMillis));
        }
        params.put("onlyCount", "1");
        EasyHttp.doPostSingleDES("chejinjing/camera_review_msg_list_select.php", params, new GenericsCallback<RspCameraReviewMsg>() {

            @Override
            public void onError(Throwable error) {
                super.onError(error);
            }

            @Override
            public void onResponse(BaseResponse<RspCameraReviewMsg> response) {
                if (response != null && response.getCode() == 0 && response.getData() != null) {
                    cameraReviewCount.set(response.getData().getNumber());
                    // The read-event observer is added only when unread messages exist; the event
                    // then replaces the count.
                    if (cameraReviewCount.get() > 0) {
                        LiveEventBus.get("camera_review_read_msg", Integer.class)
                                .observe(mLifecycleOwner, new Observer<Integer>() {

                                    @Override
                                    public void onChanged(Integer integer) {
                                        cameraReviewCount.set(integer);
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * 为导航路线下单付费，支付成功后关闭付费弹窗
     */
    public final void payNaviRoute(int fee) {
        showLoadingUI(null);
        // Registered before the order request so the pay result is caught. On success it closes
        // the pay dialog, marks the paid record, turns reward ads off and reruns playRewardAds,
        // which now passes the count check.
        LiveEventBus.get("navi_route_pay_success")
                .observe(mLifecycleOwner, new Observer<Object>() {

                    @Override
                    public void onChanged(Object payResult) {
                        if (MainViewModel.getPendingTask(MainViewModel.this) != null
                                && MainViewModel.getPendingTask(MainViewModel.this).isShowing()) {
                            MainViewModel.getPendingTask(MainViewModel.this).dismiss();
                            MainViewModel.setPendingTask(MainViewModel.this, null);
                            if (MainViewModel.getDriveTimes(MainViewModel.this) != null) {
                                MainViewModel.getDriveTimes(MainViewModel.this).setHasPayRecord(true);
                            }
                            isAdsAllowed = false;
                            playRewardAds();
                            updateAdsPlayValues();
                        }
                    }
                });

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", AppState.currentUser.getUserId());
        params.put("userAutoId", AppState.currentUser.getId());
        // The fee is sent encrypted, as text.
        String secretText = SecurityUtil.getInstance().encrypt(String.valueOf(fee));
        params.put("feeSecret", secretText);
        EasyHttp.doPost("chejinjing/pay/order_pay_navi_route.php", params, new GenericsCallback<RspWxPay>() {

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                dismissLoadingUI();
                showNetError();
            }

            @Override
            public void onResponse(BaseResponse<RspWxPay> response) {
                dismissLoadingUI();
                if (response.getData() != null
                        && response.getData().getAppRsp() != null
                        && response.getCode() == 0) {
                    // Opens the payment SDK with the server's app request; type 2 is passed
                    // through.
                    NaviHelper.startWxPay(getActivity(), 2, response.getData().getAppRsp());
                } else {
                    UiUtils.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * 根据输入的关键字请求输入提示
     */
    public final void searchInputTips() {
        MyLog.print("inputKey.get():" + inputKey.get());
        //搜索框的键入条件
        if (TextUtils.isEmpty(inputKey.get())) {
            tipList.clear();
            return;
        }

        // City code "010" with the city limit off, so results are not restricted to that city.
        InputtipsQuery query = new InputtipsQuery(inputKey.get(), "010");
        query.setCityLimit(false);
        // mLifecycleOwner must be an Activity here.
        Inputtips inputTips = new Inputtips((Activity) mLifecycleOwner, query);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {

            @Override
            public void onGetInputtips(List<Tip> list, int rCode) {
                MyLog.d("onGetInputtips() called with: list = [" + list + "], rCode = [" + rCode + "]");
                // A null list leaves the previous suggestions in place.
                if (list != null) {
                    tipList.clear();
                    tipList.addAll(list);
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    /**
     * 向服务器注册或更新当前用户，并根据返回的用户信息刷新本地状态
     */
    public final void loadUserInfo() {
        String pref_user_id = PreferenceUtil.getString("user_id");
        User user = new User();
        String deviceId = PreferenceUtil.getString("server_device_id");
        // A stored server device id is sent as the device id with the local id in a separate
        // field; without one the local id is used.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CommonUtil.getDeviceId();
        } else {
            user.setCurrDeviceId(CommonUtil.getDeviceId());
        }
        user.setDeviceId(deviceId);
        user.setDeviceTag(CommonUtil.getUUID());
        user.setVersion(CommonUtil.getVersionCode(BaseApplication.getAppContext()));
        // A returning user becomes current at once and the update check runs; a new user gets the
        // placeholder from initUser.
        if (!TextUtils.isEmpty(pref_user_id)) {
            user.setId(PreferenceUtil.getString("uid_auto_increment"));
            user.setUserId(pref_user_id);
            AppState.currentUser = user;
            MyLog.print("MapConfig.sUser111:" + AppState.currentUser);

            final ArrayMap<String, String> params = new ArrayMap<>();
            params.put("channel", AppState.token);
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                manufacturer = manufacturer.toLowerCase(Locale.ROOT);
            } else {
                manufacturer = "unknown";
            }
            params.put("mf", manufacturer);
            params.put("p", NaviHelper.isShowPayFunction() ? "1" : "0");

            FragmentActivity activity = getActivity();
            User loginUser = AppState.currentUser;
            UpdateChecker.check("CheJinJing", "chejinjing/check_update.php", 0,
                    1209600000L, activity, loginUser != null ? loginUser.getUserId() : null, params);
        } else {
            initUser();
        }

        // Both cases post the user; a successful reply replaces AppState.currentUser.
        EasyHttp.doPostDES("chejinjing/user_insert.php", user, new GenericsCallback<User>() {

            @Override
            public void onError(Throwable error) {
                // On failure the limit rule is still fetched.
                super.onError(error);
                showNetError();
                requestBjLimitRule();
            }

            @Override
            public void onResponse(BaseResponse<User> response) {
                if (response.getCode() == 0 && response.getData() != null) {

                    AppState.currentUser = response.getData();
                    PreferenceUtil.setString("uid_auto_increment", response.getData().getId());
                    PreferenceUtil.setString("user_id", response.getData().getUserId());
                    MyLog.print("MapConfig.sUser222:" + AppState.currentUser);
                    // Drive counts need the ids saved just above.
                    queryDriveTimes();

                    // playAds 3 allows the reward ad and the planning video ad, and 2 only the
                    // reward ad. Any other positive value allows only the planning video ad. A
                    // value of 0 or below turns both off.
                    if (AppState.currentUser.getPlayAds() > 0) {
                        if (AppState.currentUser.getPlayAds() == 3) {
                            isAdsAllowed = true;
                            adShowEnabled = true;
                        } else if (AppState.currentUser.getPlayAds() == 2) {
                            isAdsAllowed = true;
                            adShowEnabled = false;
                        } else {
                            isAdsAllowed = false;
                            adShowEnabled = true;
                        }
                    } else {
                        isAdsAllowed = adShowEnabled = false;
                    }

                    if (AppState.currentUser.fetchVipLeftMillis() > 0) {
                        if (AppState.currentUser.getVipSource() > 0) {
                            PreferenceUtil.setInt("vip_source_level", AppState.currentUser.getVipSource());
                        } else {
                            PreferenceUtil.setInt("vip_source_level", 0);
                        }
                        PreferenceUtil.setInt("TIMES_NO_ADS", 3);
                    } else {
                        // Without VIP time, "vip_source_level" stores minus the active level, or
                        // -1 when the level is 0 or less; level 25 gives -25. updateAdsPlayValues
                        // then recomputes isAdsAllowed and sets adShowEnabled true, replacing the
                        // playAds values above.
                        int activeLevel = AppState.currentUser.obtainUserActiveLevel();
                        activeLevel *= -1;
                        PreferenceUtil.setInt("vip_source_level", activeLevel < 0 ? activeLevel : -1);
                        updateAdsPlayValues();
                    }

                    if (PreferenceUtil.getInt("pay_make_route") > 0) {
                        VipManager.routePay.startRoutePay(false, true, null);
                    } else {
                        VipManager.routePay.clearRoutePay();
                    }

                    if (MyLog.isDebug) {
                        long lastLoginMills = AppState.currentUser.getCreateMillis();
                        String date = CommonUtil.convertLongToStrDate(lastLoginMills, "yyyy-MM-dd HH:mm:ss");
                        MyLog.print("登录次数：" + AppState.currentUser.getLoginTimes() + "； 注册时间：" + date);
                    }

                    if (AppState.currentUser.getLoginTimes() > 3) {
                        //注册超过一周
                        if (System.currentTimeMillis() - AppState.currentUser.getCreateMillis() > 604800000L) {
                            PreferenceUtil.setInt("TIMES_NO_ADS", 3);
                        }
                    }

                    if (AppState.currentUser.getLoginTimes() > 3) {
                        checkAdTimeout();
                        // The flag is set only when the plate-number dialog was shown in this
                        // branch. Otherwise this branch runs again on the next login.
                        if (TextUtils.isEmpty(PreferenceUtil.getString("last_car_numbers"))
                                && !PreferenceUtil.getBoolean("dialog_set_car_last_num")) {
                            if (isResumed) {
                                showCarNumberDialog();
                                PreferenceUtil.setBoolean("dialog_set_car_last_num", true);
                            }
                        } else {
                            if (isResumed) {
                                showJoinWeixinDialog();
                            }
                        }
                    }
                    requestCameraReviewCount();
                    requestBjLimitRule();
                } else {
                    requestBjLimitRule();
                }
            }
        });
    }

    /**
     * 查询用户是否规划过付费路线，本地已有记录时不再请求
     */
    public final void requestMakeRouteCount() {
        // 0 means not asked yet; the reply stores 1 or -1 per user id, so the query runs once per
        // user.
        int payCount = PreferenceUtil.getInt("isMakeRoutePaid" + AppState.currentUser.getUserId(), 0);
        if (payCount != 0) {
            MyLog.print("reqMakeRouteCount 之前已经请求过数据，不再请求");
            return;
        }

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", AppState.currentUser.getUserId());
        params.put("userAutoId", AppState.currentUser.getId());
        params.put("appSimple", "cjj");
        params.put("v", String.valueOf(CommonUtil.getVersionCode(BaseApplication.getAppContext())));
        EasyHttp.doPostDES("chejinjing/make_route_count_select.php", params, new GenericsCallback<AboutPayBean>() {

            @Override
            public void onResponse(BaseResponse<AboutPayBean> response) {
                if (response != null && response.getCode() == 0 && response.getData() != null) {
                    if (response.getData().getRouteCount() > 0) {
                        PreferenceUtil.setInt("isMakeRoutePaid" + AppState.currentUser.getUserId(), 1);
                    } else {
                        PreferenceUtil.setInt("isMakeRoutePaid" + AppState.currentUser.getUserId(), -1);
                    }
                    if (response.getData().getVipHistory() > 0) {
                        //曾经开通过VIP的用户
                        PreferenceUtil.setInt("vip_history" + AppState.currentUser.getUserId(), 1);
                    }

                    isLimitEnabled.set(NaviHelper.isShowPayFunction());
                }
            }
        });
    }
    public Marker wayMiddMarker;
    public NaviLatLng wayMiddLatLng;
    public ObservableBoolean realTimeLocVisible = new ObservableBoolean(false);
    public ObservableInt routesLoadState;
    public boolean showPayTip;
    public boolean routePlanned;

    /**
     * withAds = true comes from the permission dialog and ignores an earlier denial. With withAds
     * false the request runs only on a first launch without login, which is how onCreate calls it.
     */
    public final void requestLocationPermission(boolean withAds, boolean navigateAfter) {
        if (!withAds) {
            if (PreferenceUtil.getInt("tag_denied_permission", 0) == 1) {
                return;
            }
        }

        final boolean shouldShowLogin = AppState.isFirstLaunch && !AppState.isLoggedIn;

        if (!withAds && !shouldShowLogin) {
            return;
        }

        final FragmentActivity activity = getActivity();
        XXPermissions xxPermissions = XXPermissions.with(activity);
        // Phone state is added only on that first-launch path when no navigation follows.
        if (!navigateAfter && shouldShowLogin) {
            xxPermissions = xxPermissions
                    .permission(Permission.READ_PHONE_STATE);
        }
        xxPermissions.permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        MyLog.d("hasPermission() called with: granted = [" + granted + "], all = [" + all + "]");
                        showInstructionsOnce();
                        requestFirstLocation(navigateAfter);
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        MyLog.d("onDenied() called with: denied = [" + denied + "], never = [" + never + "]");
                        // Remembered so later automatic calls skip the request.
                        PreferenceUtil.setInt("tag_denied_permission", 1);

                        if (!AppState.isLoggedIn) {
                            final PrivacyDialog dlg = new PrivacyDialog(activity);
                            dlg.show();
                            dlg.setContent("声明",
                                    "本App通过VIP以及广告盈利，不侵犯您的个人隐私，请您放心使用。\n\n" +
                                            "1. 申请定位权限，是为您实时导航；\n" +
                                            "2. 申请读写权限，是为了下载新安装包升级服务数据，建议给与；\n" +
                                            "3. 申请电话权限，只是为了读取设备ID用于登录，建议给与。",
                                    "我先看看", "重新给予权限", false, true);
                            dlg.setCallback(new DialogCallback() {
                                @Override
                                public void onCancel() {
                                    // showInstructionsOnce runs on every dialog outcome, whatever
                                    // the user picks.
                                    showInstructionsOnce();
                                }

                                @Override
                                public void onConfirm() {
                                    XXPermissions xxPermissions = XXPermissions.with(activity);
                                    // Phone state is asked unless the time is still before
                                    // launchTime and the channel token equals the one listed.
                                    if (System.currentTimeMillis() > AppState.launchTime
                                            || !"tencent".equals(AppState.token)) {
                                        xxPermissions = xxPermissions
                                                .permission(Permission.READ_PHONE_STATE);
                                    }
                                    xxPermissions.permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                            .request(new OnPermissionCallback() {
                                                @Override
                                                public void onDenied(List<String> denied, boolean never) {
                                                    showInstructionsOnce();
                                                }

                                                @Override
                                                public void onGranted(List<String> granted, boolean all) {
                                                    showInstructionsOnce();
                                                }
                                            });
                                }
                            });
                        }
                        MyLog.d("noPermission() called with: denied = [" + denied + "], never = [" + never + "]");
                        if (denied != null) {
                            ReportEvent.onEvent("PermissionsMain", "denied:" + denied.toString() + " never:" + never);
                        }
                    }
                });
    }

    public final void queryDriveTimes() {
        ArrayMap params = new ArrayMap<>();
        params.put("userAutoId", AppState.currentUser.getId());
        params.put("userId", AppState.currentUser.getUserId());
        params.put("onlyQuery", Boolean.TRUE);
        EasyHttp.doPostDES("chejinjing/drive_times_insert.php", params, new GenericsCallback<RspDriveTimes>() {
            @Override
            public void onResponse(BaseResponse<RspDriveTimes> response) {
                if (response != null) {
                    MainViewModel.setDriveTimes(MainViewModel.this, response.getData());
                    if (MainViewModel.getDriveTimes(MainViewModel.this).isHasPayRecord()) {
                        showPayTip = false;
                    }
                }
            }
        });
    }

    /**
     * Counts navigations started without reward ads for non-VIP users; once the count passes 2,
     * updateAdsPlayValues turns ads back on unless a paid record exists.
     */
    public final void countNoAdsTimes() {
        if (AppState.currentUser.fetchVipLeftMillis() <= 0L && !isAdsAllowed) {
            PreferenceUtil.setInt("TIMES_NO_ADS", PreferenceUtil.getInt("TIMES_NO_ADS") + 1);
        }
    }

    public final void checkSaySayReply() {
        // 0 or less means no post is waiting for a reply.
        long lastMillis = PreferenceUtil.getLong("millis_my_say_say");
        if (lastMillis <= 0L) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", AppState.currentUser.getUserId());
        params.put("lastMillis", String.valueOf(lastMillis));
        params.put("replyMe", "1");
        EasyHttp.doGet("chejinjing/saysay_list_select.php", params, new ListCallback<SaySayBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onResponseList(BaseResponse<List<SaySayBean>> response) {
                if (response.getCode() == 0 && response.getData() != null) {
                    int size = response.getData().size();
                    if (size > 0) {
                        int index = 0;
                        int checkIndex = 0;
                        int allValid;
                        // allValid stays 1 only if no post has valid == 0
                        while (true) {
                            if (checkIndex >= size) {
                                allValid = 1;
                                break;
                            }
                            SaySayBean bean = response.getData().get(checkIndex);
                            if (bean != null && bean.getValid() == 0) {
                                allValid = 0;
                                break;
                            }
                            checkIndex++;
                        }
                        // All posts valid: the stored time is cleared and checking stops on later
                        // starts.
                        if (allValid != 0) {
                            PreferenceUtil.setLong("millis_my_say_say", 0L);
                        }
                        // Only the first post with a reply is acted on; a reply ending in "#"
                        // clears the stored time without a toast or page.
                        for (; index < size; index++) {
                            SaySayBean bean = response.getData().get(index);
                            if (bean != null && !TextUtils.isEmpty(bean.getReply())) {
                                Activity activity = getActivity();
                                PreferenceUtil.setLong("millis_my_say_say", 0L);
                                if (!bean.getReply().endsWith("#")) {
                                    UiUtils.showLongToast("您的说说已回复");
                                    Intent intent = new Intent(getActivity(),
                                            SaySayActivity.class);
                                    intent.putExtra("key_type", 1);
                                    activity.startActivity(intent);
                                }
                                return;
                            }
                        }
                        return;
                    }
                }
            }
        });
    }

    /**
     * Needs wayMiddMarker. An index inside the list inserts there and anything else appends; with
     * two way points, index 1 goes between them and index 2 or -2 appends.
     */
    public final void addWayMiddMarker(int index) {
        MyLog.print("wayMiddMarker:" + wayMiddMarker.getId() + "; title:" + wayMiddMarker.getTitle()
                + "; options:" + wayMiddMarker.getOptions());
        if (index >= 0 && index < wayPoints.size()) {
            wayPoints.add(index, wayMiddLatLng);
        } else {
            wayPoints.add(wayMiddLatLng);
        }
        wayPointCount.set(wayPoints.size());
        // Markers follow the same index so both lists stay aligned.
        if (index >= 0 && index < markers.size()) {
            markers.add(index, wayMiddMarker);
        } else {
            markers.add(wayMiddMarker);
        }
        MyLog.print("listWayMarker.add index:" + index + "; wayMiddMarker:" + wayMiddMarker + "; getTitle: "
                + wayMiddMarker.getTitle() + "; Snippet:" + wayMiddMarker.getSnippet());
        wayMiddMarker.hideInfoWindow();
        // The marker leaves the map but stays in markers, since marker clicks find way points by
        // position.
        wayMiddMarker.remove();
        selectedMarker.set(null);
    }

    public final void fetchServerConfig() {
        Map<String, String> params = new ArrayMap<>();
        User user = AppState.currentUser;
        if (user != null) {
            params.put("id", user.getId());
        }
        EasyHttp.doGetDES("chejinjing/config_server_secret.php", params, new GenericsCallback<ServerConfig>() {
            @Override
            public void onResponse(BaseResponse<ServerConfig> response) {
                if (response.getData() != null) {
                    AppState.serverConfig = response.getData();
                    MyLog.print("MapConfig.sServerConfig: getApkUrl: " + AppState.serverConfig.getApkUrl());
                    // The real-time button shows when the server enables it and "vip_source_level"
                    // is not 0; a missing value reads -1.
                    if (AppState.serverConfig.getRealTimeLocBtnShow() != 0
                            && PreferenceUtil.getInt("vip_source_level", -1) != 0) {
                        MainViewModel.this.realTimeLocVisible.set(true);
                    }
                    if (AppState.serverConfig.getAdsSplash() > 0) {
                        PreferenceUtil.setInt("ads_splash_config", AppState.serverConfig.getAdsSplash());
                    }
                    if (response.getData().getNotice() != null) {
                        NoticeDialog.show(getActivity(), MainViewModel.this,
                                response.getData().getNotice());
                    }
                    if (!TextUtils.isEmpty(AppState.serverConfig.getTagWai())) {
                        PreferenceUtil.setString("config_tag_wai", AppState.serverConfig.getTagWai());
                    }
                    if (AppState.serverConfig.getTypeWai() > 0) {
                        PreferenceUtil.setInt("config_type_wai", AppState.serverConfig.getTypeWai());
                    }
                    // Invitations turned off on the server suppress the join dialog from then on.
                    if (AppState.serverConfig.getInviteJoinWxGroup() == 0) {
                        PreferenceUtil.setInt("dialog_join_weixin_group", -1);
                    }
                }
            }
        });
    }

    /**
     * Clearing the end first makes setStartPoint centre the camera on the new start, since it
     * moves the camera only when endName is empty; the start then goes in as code 101 and the end
     * as 102.
     */
    public void setRouteStartEnd(RouteMaked routeMaked) {
        adminRoute.set(routeMaked);

        if (routeMaked != null && routeMaked.getWaiAvoid() == 1) {
            UiUtils.showTopLongToast("此订单需要避开六环外");
        }

        endLatLng = null;
        endName.set(null);

        Intent intent = new Intent();
        MyPoi poi0 = new MyPoi();
        poi0.setLongitude(routeMaked.getLngStart());
        poi0.setLatitude(routeMaked.getLatStart());
        poi0.setTitle(routeMaked.getStart());
        intent.putExtra("key_object", poi0);
        handlePickResult(101, Activity.RESULT_OK, intent);

        Intent intent2 = new Intent();
        MyPoi poi1 = new MyPoi();
        poi1.setLongitude(routeMaked.getLngEnd());
        poi1.setLatitude(routeMaked.getLatEnd());
        poi1.setTitle(routeMaked.getEnd());
        intent2.putExtra("key_object", poi1);
        handlePickResult(102, Activity.RESULT_OK, intent2);
    }

    public final void queryVip() {
        Map params = new ArrayMap<>();
        params.put("id", AppState.currentUser.getId());
        EasyHttp.doPostDES("chejinjing/vip_select.php", params, new GenericsCallback<User>() {
            @Override
            public void onResponse(BaseResponse<User> response) {
                if (response != null && response.getCode() == 0 && response.getData() != null) {
                    AppState.currentUser.setVipDatas(response.getData());
                    VipManager.instance.notifyVipChanged();
                }
            }
        });
    }

    public final void setEndPoint(MyPoi poi) {
        if (!TextUtils.isEmpty(poi.getTitle())) {
            endName.set(poi.getTitle());
        } else {
            endName.set("我的位置");
        }
        endPoi.set(poi);
        LatLng endLatLng1;
        // A latitude of 0.1 or less is treated as no coordinate. The name and POI are still set,
        // but the marker and endPoints are left unchanged.
        if (poi.getLatitude() > 0.1) {
            endLatLng = new NaviLatLng(poi.getLatitude(), poi.getLongitude());
            endLatLng1 = new LatLng(endLatLng.getLatitude(), endLatLng.getLongitude());

            if (endMarker == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.icon_scenic_play_line_end_selected);
                endMarker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
            }
            endMarker.setPosition(endLatLng1);
            // endPoints is reset so it holds only the current end point.
            endPoints.clear();
            endPoints.add(endLatLng);
        }
        // Any limit text is cleared at once by sending 127 now.
        if (!TextUtils.isEmpty(infoText.get())) {
            if (uiHandler.hasMessages(127)) {
                uiHandler.removeMessages(127);
            }
            uiHandler.sendEmptyMessage(127);
        }
    }

    public final void clearRoute(boolean clearWays) {
        routePlanned = false;
        pendingStartIndex = -1;
        clearRouteOverlays();
        if (clearWays) {
            if (adminLevelState.get() != 1) {
                wayPoints.clear();
                wayPointCount.set(0);
            }
            // Markers are removed even when adminLevelState 1 keeps the way points.
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
        // The pending new way point goes with its selection and marker state.
        if (wayMiddMarker != null) {
            wayMiddMarker.remove();
            wayMiddMarker = null;
            selectedMarker.set(null);
            markerState.set(0);
        }
        RouteOverlayManager.instance.clear();
        RouteOverlayManager.instance.refresh();
    }

    public final void setStartPoint(MyPoi poi) {
        if (!TextUtils.isEmpty(poi.getTitle())) {
            startName.set(poi.getTitle());
        } else {
            startName.set("我的位置");
        }
        startPoi.set(poi);
        // As with the end point, a latitude of 0.1 or less leaves the marker, startPoints and
        // camera unchanged.
        if (poi.getLatitude() > 0.1) {
            startLatLng = new NaviLatLng(poi.getLatitude(), poi.getLongitude());
            LatLng startLatLng1 = new LatLng(poi.getLatitude(), poi.getLongitude());

            if (startMarker == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.icon_scenic_play_line_start_selected);
                startMarker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
            }
            startMarker.setPosition(startLatLng1);
            // startPoints is reset so it holds only the current start point.
            startPoints.clear();
            startPoints.add(startLatLng);
            // With no end chosen the camera centres on the start.
            if (TextUtils.isEmpty(endName.get())) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(startLatLng1));
            }
        }
    }

    /**
     * Shows a tip only for a LocationCamera marker with content and a configured base URL;
     * otherwise it hides the tip. The text rotates with a stored show count.
     */
    public final void showCameraTip(boolean show, Marker aMarker) {
        if (show && aMarker.getObject() instanceof LocationCamera
                && !TextUtils.isEmpty(AppState.serverConfig.getCameraBaseUrl())
                && !TextUtils.isEmpty(((LocationCamera) aMarker.getObject()).getContent())) {
            cameraInfo = (LocationCamera) aMarker.getObject();
        } else {
            cameraInfo = null;
            cameraTipVisibility.set(-1);
            return;
        }

        cameraTipVisibility.set(0);
        int showTimes = PreferenceUtil.getInt("times_show_camera_detail");
        // Example: count 7 gives index 1, the second rotating text. Types 66 and 5 and ids in
        // latestCameraIds take precedence over the rotation.
        int tipIndex = showTimes % 3;

        uiHandler.removeCallbacks(clearToastTask);
        if (cameraInfo.getType() == 66) {
            cameraTipVisibility.set(1);
            cameraTipText.set("大部分车友说不拍了   ");
            uiHandler.postDelayed(clearToastTask, 4000);
        } else if (BaseMapViewModel.latestCameraIds.contains(cameraInfo.getContent())) {
            cameraTipText.set("最近7日新增   ");
            uiHandler.postDelayed(clearToastTask, 4000);
        } else if (cameraInfo.getType() == 5) {
            String camera360 = BaseApplication.getContext().getString(R.string.camera_type_text_jjz_plus_high);
            cameraTipText.set(camera360 + "   ");
            uiHandler.postDelayed(clearToastTask, 4000);
        } else if (tipIndex == 0) {
            cameraTipText.set("查看摄像头详情   ");
            uiHandler.postDelayed(clearToastTask, 4000);
        } else if (tipIndex == 1) {
            cameraTipText.set("车友们在讨论   ");
            uiHandler.postDelayed(clearToastTask, 4000);
        } else if (tipIndex == 2) {
            cameraTipText.set("这个摄像头还拍不拍   ");
            uiHandler.postDelayed(clearToastTask, 4000);
        }
        // The counter returns to 0 at half of Integer.MAX_VALUE so adding one cannot overflow.
        if (showTimes < Integer.MAX_VALUE / 2) {
            PreferenceUtil.setInt("times_show_camera_detail", showTimes + 1);
        } else {
            PreferenceUtil.setInt("times_show_camera_detail", 0);
        }
    }

    public final void requestLocation() {
        locateWithDelay(0L);
    }

    public final void setLocationType(int mode) {
        // Returns until initMyLocationStyle has created the style.
        if (this.locationStyle == null) {
            return;
        }
        locationMode = mode;
        this.locationStyle.interval(1000L);
        this.locationStyle.myLocationType(mode);
        aMap.setMyLocationStyle(this.locationStyle);
    }

    public final void locateWithDelay(long delay) {
        // Only openDrawVideoAd uses the delay; planning starts now.
        planRoute(delay, false);
    }

    public final void showMyLocation(int mode) {
        // Leaves locationMode unchanged; the real-time icon is set only when an end name exists.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.6F));
        locationStyle.interval(1000L);
        if (!TextUtils.isEmpty(endName.get())) {
            final BitmapDescriptor desc = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), R.mipmap.loc_real_time));
            locationStyle.myLocationIcon(desc);
        }
        locationStyle.myLocationType(mode);
        aMap.setMyLocationStyle(locationStyle);
    }
    public Marker currentMarker;
    public ObservableField<String> wayPointName = new ObservableField<>();
    public ObservableInt listState = new ObservableInt(0);
    public int pickIndex = 0;
    public boolean isRequested = false;

    /**
     * Stops without a start or end. In mode 0 the auto planner fills wayPoints through its
     * callback while the countdown runs; in mode 1 calculateRoute runs with the current points.
     * showRefresh true, used for a replan, skips the planning ad.
     */
    public final void planRoute(final long delay, final boolean showRefresh) {
        MyLog.d("afterPickStartEnd() called");
        if (startLatLng == null) {
            MyLog.print("出发位置为空");
            // GPS off while the missing point follows the device: the GPS banner shows and
            // gpsMissing makes the next reading retry.
            if (!NaviHelper.isGpsOpen(getActivity())) {
                if (endLatLng != null) {
                    if ("我的位置".equals(startName.get())) {
                        routeTip.set(BaseApplication.getInstance().getString(R.string.please_open_gps));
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
                        routeTip.set(BaseApplication.getInstance().getString(R.string.please_open_gps));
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

        routeTip.set(null);
        MyLog.print("startLatlng lat:" + startLatLng.getLatitude() + "; lng:" + startLatLng.getLongitude() + ";;; endLatlng lat:" + endLatLng.getLatitude() + "; lng:" + endLatLng.getLongitude());

        visiblePoiList.clear();
        if (routeMode.get() == 0) {
            routeTip.set("《《《 路线规划中 》》》");
            if (!showRefresh) {
                openDrawVideoAd(delay);
            }
            MapStateHolder.routePlanner.planRoute(getActivity(), startLatLng, endLatLng, aMap, new DataCallback<List<NaviLatLng>>() {
                @Override
                public void onResult(List<NaviLatLng> points) {
                    // The planner's points replace the way points wholesale.
                    wayPoints.clear();
                    wayPoints.addAll(points);
                    visiblePoiList.clear();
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

    public final void searchPoi(String key) {
        searchStarted.set(false);
        searchStarted.set(true);
        markerState.set(0);
        routeCount.set(0);
        tipList.clear();
        clearRouteOverlays();
        selectedMarker.set(null);
        PoiSearch poiSearch = null;
        Activity mActivity = (Activity) mLifecycleOwner;
        // Ten results from page 1, city "010" without a city limit.
        PoiSearch.Query poiQuery = new PoiSearch.Query(key, "", "010");
        poiQuery.setCityLimit(false);
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(1);
        try {
            poiSearch = new PoiSearch(mActivity, poiQuery);
        } catch (AMapException e) {
            e.printStackTrace();
            MyLog.printError(e);
            ErrorReporter.report(e, "amap");
        }
        if (poiSearch == null) {
            return;
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                MyLog.d("onPoiSearched() called with: result = [" + poiResult + "], rCode = [" + i + "]");
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    CommonUtil.hideSoftKeybord(getActivity());
                    if (poiResult != null && poiResult.getPois() != null) {
                        int poiCount = poiResult.getPois().size();
                        if (poiCount > 0) {
                            poiList.clear();
                            visiblePoiList.clear();
                            autoScroll.set(true);
                            List<MyPoiInfo> vms = new ArrayList<>();
                            MyPoiInfo vm;
                            PoiItem poiItem;
                            LatLonPoint latLonPoint;
                            originPoints.clear();
                            // Markers of the previous search leave the map first.
                            for (Marker poiMarker : MarkerCache.markers) {
                                poiMarker.remove();
                            }
                            MarkerCache.markers.clear();
                            for (int j = 0; j < poiCount; j++) {
                                poiItem = poiResult.getPois().get(j);
                                vm = new MyPoiInfo();
                                vm.setPoiItem(poiItem);
                                vms.add(vm);
                                // The first result starts selected.
                                if (j == 0) {
                                    vm.setSelected(true);
                                }
                                latLonPoint = poiItem.getLatLonPoint();
                                originPoints.add(latLonPoint);
                                MarkerCache.markers.add(aMap.addMarker(new MarkerOptions().title(poiItem.getTitle())
                                        .position(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()))));
                            }
                            poiList.addAll(vms);
                            int tipSize = vms.size();
                            // Example: seven results show the first two and a "more" row counting
                            // 5.
                            if (tipSize > 2) {
                                visiblePoiList.addAll(vms.subList(0, 2));
                                MyPoiInfo more = new MyPoiInfo();
                                more.setMoreNum(tipSize - 2);
                                visiblePoiList.add(more);
                            } else {
                                visiblePoiList.addAll(vms);
                            }

                            listHeight.set(ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Distances need a start; without one a toast appears and rows keep no
                            // distance.
                            calculateDistances();
                        }
                    }
                } else {
                    UiUtils.showToast("没有搜索到数据");
                }
                // Remove then add leaves exactly one callback, after success and failure alike.
                inputKey.removeOnPropertyChangedCallback(propertyCallback);
                inputKey.addOnPropertyChangedCallback(propertyCallback);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    public final void calculateDistances() {

        if (startLatLng == null) {
            UiUtils.showToast("出发位置不能为空！");
            return;
        }

        // Each result is an origin and the start is the destination, so distances come back in
        // poiList order.
        DistanceSearch.DistanceQuery query = new DistanceSearch.DistanceQuery();
        query.setOrigins(originPoints);
        query.setDestination(new LatLonPoint(startLatLng.getLatitude(), startLatLng.getLongitude()));
        query.setType(0);

        DistanceSearch distanceSearch = null;
        try {
            distanceSearch = new DistanceSearch(getActivity());
        } catch (AMapException e) {
            e.printStackTrace();
            ErrorReporter.report(e, "amap");
        }
        if (distanceSearch == null) {
            return;
        }
        distanceSearch.setDistanceSearchListener(new DistanceSearch.OnDistanceSearchListener() {
            @Override
            public void onDistanceSearched(final DistanceResult distanceResult, final int i) {
                MyLog.d("onDistanceSearched() called with: distanceResult = [" + distanceResult + "], i = [" + i + "]");
                // A failed search (any code but success) may hand a null result.
                List<DistanceItem> items = i == AMapException.CODE_AMAP_SUCCESS ? distanceResult.getDistanceResults() : null;
                if (items != null) {
                    int itemSize = items.size();
                    for (int j = 0; j < itemSize; j++) {
                        DistanceItem item = items.get(j);
                        MyLog.print("distanceItem Distance:" + item.getDistance() + "; ErrorInfo:" + item.getErrorInfo() + "; duration:" + item.getDuration());
                        // Index j matches poiList because originPoints was filled in the same
                        // loop.
                        poiList.get(j).setDistance(item.getDistance());
                    }
                    syncPoiDistances();
                }
            }
        });
        distanceSearch.calculateRouteDistanceAsyn(query);

    }

    /**
     * Order matters: the map is set before listeners and the location style use it, and gpsMissing
     * lets the first reading through.
     */
    public void initMap(AMap aMap) {
        this.aMap = aMap;
        setMapListeners();
        this.aMap.setOnMyLocationChangeListener(locationListener);
        initMyLocationStyle();
        gpsMissing = true;
        setMapStyle(aMap, BaseMapViewModel.mapStyleDay, BaseMapViewModel.mapStyleNight, BaseMapViewModel.mapStyle);
    }

    /**
     * Once "is_admin_gov_loc" is stored as 1, isAdminGovLoc stays true on every later call,
     * whatever coordinates are passed. The coordinate bounds are exclusive on both sides.
     */
    public final void checkAdminGovLocation(double lat, double lng) {
        if (PreferenceUtil.getInt("is_admin_gov_loc", 0) > 0) {
            isAdminGovLoc.set(true);
        } else {
            // 两处政务管理区域的坐标范围
            if (lat > 39.9300927 && lat < 39.9323469) {
                if (lng > 116.354411489 && lng < 116.35589609) {
                    isAdminGovLoc.set(true);
                    PreferenceUtil.setInt("is_admin_gov_loc", 1);
                } else {
                    isAdminGovLoc.set(false);
                }
            } else if (lat > 39.83394631 && lat < 39.83664444) {
                if (lng > 116.46986315 && lng < 116.47370139) {
                    isAdminGovLoc.set(true);
                    PreferenceUtil.setInt("is_admin_gov_loc", 1);
                } else {
                    isAdminGovLoc.set(false);
                }
            } else {
                isAdminGovLoc.set(false);
            }
        }
        isLimitEnabled.set(NaviHelper.isShowPayFunction());
        MyLog.d("calIsGovAdminLocation() called with lat:" + lat + ",lng:" + lng + "; obsIsAdminGovLoc:" + isAdminGovLoc.get());
    }

    /**
     * 根据用户状态设置是否播放广告
     */
    public final void updateAdsPlayValues() {
        // Nothing changes while there is no user. Example for a non-VIP user: counter 1 and active
        // level 55 turn reward ads on; counter 3 with a paid record turns them off.
        if (AppState.currentUser != null) {
            if (AppState.currentUser.fetchVipLeftMillis() > 0) {
                //不播
                MyLog.print("MapConfig.sUser.fetchVipLeftMillis:" + AppState.currentUser.fetchVipLeftMillis());
                isAdsAllowed = false;
                // VIP time turns reward ads off; the planning ad stays on only for a non-paid VIP
                // with a positive active level.
                if (AppState.currentUser.obtainPayVip() || AppState.currentUser.obtainUserActiveLevel() <= 0) {
                    adShowEnabled = false;
                } else {
                    adShowEnabled = true;
                }
            } else {
                int timesNoAds = PreferenceUtil.getInt("TIMES_NO_ADS");
                MyLog.print("timesNoAds" + timesNoAds);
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
        if (routeMode.get() == 0) {
            calRouteState.set(1);
        }

        selectedRouteIndex.set(0);
        clearRouteOverlays();

        int strategy = 0;
        try {
            //再次强调，最后一个参数为true时代表多路径，否则代表单路径
            strategy = naviInstance.strategyConvert(false, false, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A negative strategy means the conversion failed, and nothing is calculated.
        if (strategy >= 0) {
            String carNumbers = PreferenceUtil.getString("last_car_numbers");
            // The plate sent to the SDK ends in the saved character, or 7 when none is saved, with
            // restriction turned on. Results arrive in onCalculateRouteSuccess(int[]).
            String last = TextUtils.isEmpty(carNumbers) ? "7" : carNumbers;
            String carNumber = String.format("鲁A168A%s", last);
            AMapCarInfo carInfo = new AMapCarInfo();
            carInfo.setCarNumber(carNumber);
            carInfo.setRestriction(true);
            naviInstance.setCarInfo(carInfo);
            naviInstance.calculateDriveRoute(startPoints, endPoints, wayPoints, strategy);
        }
    }

    /**
     * Copies distances by index from poiList; set(i, same item) makes the list report each change
     * so rows rebind.
     */
    public final void syncPoiDistances() {
        int pSize = visiblePoiList.size();
        for (int i = 0; i < pSize; i++) {
            visiblePoiList.get(i).setDistance(poiList.get(i).getDistance());
            visiblePoiList.set(i, visiblePoiList.get(i));
        }
    }

    /**
     * selectedRouteIndex is a position in routeOverlays, not a route id, so it must be below the
     * number of overlays.
     */
    public void showRoutes() {
        if (!isRouteCalculated) {
            Toast.makeText(BaseApplication.getInstance(), "请先算路", Toast.LENGTH_SHORT).show();
            return;
        }
        int routeSize = routeOverlays.size();
        if (routeSize <= 0) {
            UiUtils.showToast("没有找到路线");
            return;
        }
        if (routeSize == 1) {
            naviInstance.selectRouteId(routeOverlays.keyAt(0));
            MyLog.print("导航距离:" + naviInstance.getNaviPath().getAllLength() + "m\n" +
                    "导航时间:" + naviInstance.getNaviPath().getAllTime() + "s");
        }

        int routeID = routeOverlays.keyAt(selectedRouteIndex.get());
        for (int i = 0; i < routeSize; i++) {
            int id = routeOverlays.keyAt(i);
            // Every overlay is dimmed to 0.4 first; the chosen one returns to full opacity at the
            // next z-index.
            routeOverlays.get(id).setTransparency(0.4f);
        }
        if (routeSize > 0) {
            // currentPath follows the first overlay, not the highlighted one.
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
        routeOverlays.get(routeID).setZindex(routeZIndex++);
        naviInstance.selectRouteId(routeID);
        MyLog.print("mAMapNavi.startGPS()  路线标签:" + naviInstance.getNaviPath().getLabels());
        if (routeMode.get() == 1) {
            boolean isSame = false;
            if (startLatLng != null && endLatLng != null) {
                // The key is the start and end texts; a new pair resets lastRouteKeys to that
                // single key.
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


        // The camera is refitted only with auto overview on, in mode 0, or with auto refresh on.
        // Otherwise the user's current view is kept.
        if (autoOverview.get() || routeMode.get() == 0 || autoRefresh.get()) {
            zoomToStartAndEnd(false);
        }

    }

    public void setEndPoint(final NaviLatLng point, final String name) {
        // Sets endLatLng even for a latitude at or below 0.1, which the MyPoi overload alone would
        // skip.
        endLatLng = point;
        MyPoi myPoi = new MyPoi();
        myPoi.setLatitude(point.getLatitude());
        myPoi.setLongitude(point.getLongitude());
        myPoi.setTitle(name);
        setEndPoint(myPoi);
    }

    public final void clearRouteOverlays() {
        for (int i = 0; i < routeOverlays.size(); i++) {
            RouteOverLay routeOverlay = routeOverlays.valueAt(i);
            routeOverlay.removeFromMap();
        }
        routeOverlays.clear();
        routeCount.set(0);
    }

    public void setMapListeners() {
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                if (marker != null) {
                    MyLog.d("marker draggable:" + marker.isDraggable() + ", position: " + marker.getPosition());
                }
                infoMarker = marker;
                MyLog.d("onMarkerClick() called with: markerId=" + marker.getId() + ";; title:" + marker.getTitle() + "; instance:" + marker + "; setOnMapClickListener(null);");
                if (marker != null && marker.getPosition() != null) {
                    int markerCount = markers.size();
                    Marker targetMarker;
                    for (int i = 0; i < markerCount; ++i) {
                        targetMarker = markers.get(i);
                        // A clicked marker at a way point's position selects it for delete or drag
                        // (state 2).
                        if (NaviHelper.isSameMarkerPosition(marker, targetMarker)) {
                            marker.setDraggable(true);
                            marker.setTitle("途经点" + (i + 1));
                            marker.setSnippet("长按2秒后开始拖动");
                            passMarker = marker;
                            markerState.set(2);
                            clickedWayIndex.set(i);
                            break;
                        }
                    }
                }
                MyLog.print("[marker.isInfoWindowShown()] " + (marker == null ? "marker=null" : "" + marker.isInfoWindowShown()));
                if (marker != null) {
                    // Clicking the pending new marker returns to add state and shows its window.
                    if (marker.equals(selectedMarker.get())) {
                        markerState.set(1);
                        marker.showInfoWindow();
                        showCameraTip(true, marker);
                        return true;
                    }
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                        infoMarker = null;
                        showCameraTip(false, null);
                    } else {
                        marker.showInfoWindow();
                        infoMarker = marker;
                        showCameraTip(true, marker);
                        // A search marker selects the matching visible row; rows outside
                        // visiblePoiList are left alone.
                        int selectPoiIndex = MarkerCache.markers.indexOf(marker);
                        if (selectPoiIndex >= 0) {
                            autoScroll.set(false);
                            selectedPoiIndex.set(selectPoiIndex);
                            int visibleSize = visiblePoiList.size();
                            MyPoiInfo vm;
                            for (int i = 0; i < visibleSize; i++) {
                                vm = visiblePoiList.get(i);
                                if (i == selectPoiIndex) {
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
                // Returning true keeps the SDK's default marker handling from running.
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
                isAutoZoom = false;
                currentRoute = null;
                refreshCollectState();
                // The dragged way point is taken out first, and its index is where the moved point
                // goes back in.
                int wayIndex = removeClickedWayPoint();
                // With index i, editWayPoint(i) then calls handleMapClick with i + 1 and
                // addWayMiddMarker(i), so the moved point goes back to index i.
                handleMapClick(arg0.getPosition(), wayIndex);
                // The dragged marker is removed; the new pending marker takes its place.
                arg0.remove();
                editWayPoint(wayIndex);
                markerState.set(0);
                visiblePoiList.clear();
                ReportEvent.onEvent("ActionWayPoiInMain", "dragEnd");
            }

            @Override
            public void onMarkerDragStart(final Marker arg0) {
                MyLog.d("onMarkerDragStart() called with: arg0 = [" + arg0 + "]");
                arg0.setTitle("开始拖动");
                arg0.showInfoWindow();
            }
        };
        aMap.setOnMarkerDragListener(markerDragListener);
    }
    public boolean initialized;
    public PrivacyDialog hintDialog;
    public MyLocationStyle myLocationStyle;
    public PrivacyDialog vipDialog;

    public int currentIndex = 0;
    /**
     * True at start so the first reading becomes the start even at a known position.
     */
    public boolean routeRecalcPending = true;
    public HashSet idSet;
    public boolean routeChanged;

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        MyLog.e("onCalculateRouteFailure() called with: aMapCalcRouteResult = [" + aMapCalcRouteResult + "]");
    }

    /**
     * Only the first route id is drawn. In mode 0 its path is shared through MapStateHolder and
     * the count set to 1; showRoutes then highlights index 0.
     */
    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        routeCount.set(0);
        HashMap<Integer, AMapNaviPath> naviPaths = naviInstance.getNaviPaths();
        clearRouteOverlays();
        if (routeIds.length > 0) {
            AMapNaviPath path = naviPaths.get(routeIds[0]);
            if (path != null) {
                addRouteOverlay(0, routeIds[0], path);
                routeCount.set(routeCount.get() + 1);
            }
            if (routeMode.get() == 0) {
                MapStateHolder.state.setNaviPath(path);
                routeCount.set(1);
            }
        }
        isRouteCalculated = true;
        showRoutes();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FragmentActivity activity = getActivity();

        // Registered during onCreate, before the activity starts. Index 0 and 1 choose location
        // types 2 and 3; other values are ignored.
        intentLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() != Activity.RESULT_OK) {
                            return;
                        }
                        int index = result.getData().getIntExtra("key_index", 0);
                        if (index < 0 || index > 1) return;
                        if (isAdsAllowed || MyLog.isDebug) {
                            // At most one express ad per hour (3,600,000 ms).
                            if (System.currentTimeMillis() - lastNaviTimeMillis > 3600000L) {
                                MyLog.d("mLauncherOpenRealTimeLoc onActivityResult loadExpressAd YOUR_EXPRESS_AD_CODE_ID");
                                AdManager.getInstance().loadExpressAd(activity, "YOUR_EXPRESS_AD_CODE_ID", true);
                                lastNaviTimeMillis = System.currentTimeMillis();
                            }
                        }
                        isRealTimeLoc.set(true);

                        if (index == 0) {
                            showMyLocation(2);
                        } else if (index == 1) {
                            showMyLocation(3);
                        }
                        // Real-time mode ends after 240 seconds, or 1 second in debug builds.
                        uiHandler.sendEmptyMessageDelayed(31, MyLog.isDebug ? 1000L : 240000L);
                    }
                });
        // Debug-only replay. A RouteBean passed in the launching intent is fed back through
        // onActivityResult as if it had been returned.
        if (MyLog.isDebug && RouteUploadHelper.getInstance().isEnabled()) {
            Intent intent = new Intent();
            Object objectExtra = activity.getIntent().getParcelableExtra("key_object");
            if (objectExtra instanceof RouteBean) {
                intent.putExtra("key_object", (RouteBean) objectExtra);
                handlePickResult(-1, Activity.RESULT_OK, intent);
            }
        }
        // A default config keeps getters from reading null before fetchServerConfig replies.
        if (AppState.serverConfig == null) {
            AppState.serverConfig = new ServerConfig();
        }
        int key_camera_wai_switch_clicked = PreferenceUtil.getInt("camera_wai_switch_clicked");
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
            naviInstance = AMapNavi.getInstance(activity.getApplicationContext());
        } catch (com.amap.api.maps.AMapException e) {
            MyLog.printError(e);
            e.printStackTrace();
            ErrorReporter.report(e, "amap");
        }
        // If getInstance threw above, naviInstance is still unassigned at this point.
        naviInstance.addAMapNaviListener(this);

        MyLog.print("[MainViewModel called onCreate] mLifecycleOwner:" + mLifecycleOwner);
        requestLocationPermission(false, false);

        inputKey.addOnPropertyChangedCallback(propertyCallback);

        // Planner results: values ending in 1 mean success. Above 10 it is final, and cameras left
        // on the route turn it into failure (post 2); for 1, cameras found go to MapStateHolder
        // and the route replans with showRefresh true. 2 is failure, 5 resets the banner. Example:
        // 11 with no cameras shows success.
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
                                routeTip.set("\u606d\u559c\uff01\u8def\u7ebf\u89c4\u5212\u6210\u529f");
                                ReportEvent.onEvent("AutoCalRouteSuccess");
                            }
                            CheckCameraHelper.Checker.checkCameraRoute(naviInstance.getNaviPath(), uiHandler, false, true, new DataCallback<List<LatLonPoint>>() {
                                @Override
                                public void onResult(List<LatLonPoint> result) {
                                    if (MyLog.isDebug) {
                                        MyLog.print("CheckCameraHelper result called integer:" + integer + "; resultListWay:" + result);
                                    }

                                    if (result == null || result.size() == 0) {
                                        cameraState.set(2);
                                        routeTip.set("\u606d\u559c\uff01\u8def\u7ebf\u89c4\u5212\u6210\u529f");
                                        ReportEvent.onEvent("AutoCalRouteSuccess");
                                    } else {
                                        if (integer > 10) {
                                            LiveEventBus.get("cal_route_complete", Integer.class)
                                                    .post(2);
                                        } else {
                                            MapStateHolder.state.setWayPoints(result);
                                            planRoute(0L, true);
                                        }
                                    }
                                }
                            });
                        } else if (integer == 2) {
                            cameraState.set(-2);
                            routeTip.set("\u545c\u545c~\u8def\u7ebf\u89c4\u5212\u5931\u8d25");

                            MyLog.print("dialogAutoResult.showNow called 111");
                            // The dialog is created even while paused; onResume shows it later.
                            if (autoResultDialog == null) {
                                autoResultDialog = new AutoResultDialog();
                            }
                            if (isResumed) {
                                showAutoFailDialog();
                            }

                            ReportEvent.onEvent("AutoCalRouteFail");
                        } else if (integer == 5) {
                            routeTip.set(null);
                            autoRefresh.set(true);
                            cameraState.set(0);
                        }

                        uiHandler.removeMessages(321);
                    }
                });

        autoOverview.set(PreferenceUtil.getBoolean("route_overview_setting", false));

        // Pool-thread work: creating the ad SDK object, loading the first reward ad, reading the
        // warning flag and the admin level.
        ThreadPools.executor().execute(new Runnable() {
            @Override
            public void run() {
                if (adNative == null) {
                    adNative = AdSdk.getInstance().createAdNative(BaseApplication.getInstance());
                }
                loadRewardAd("YOUR_REWARD_AD_CODE_ID", 1);
                showCameraWarnDialog = PreferenceUtil.getBoolean("key_camera_warn_dialog", true);
                MyLog.print("isShowCameraWarnDF:" + showCameraWarnDialog);

                if (PreferenceUtil.getInt("admin_level", 0) > 0) {
                    adminLevelState.set(2);
                }
                if (AppState.isLoggedIn || System.currentTimeMillis() < 1701856801000L) {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StoreReviewUploader.uploadReview(BaseApplication.getInstance(), new GenericsCallback<RspStoreReview>() {
                                @Override
                                public void onError(Throwable error) {
                                    super.onError(error);
                                    adShowEnabled = false;
                                    isAdsAllowed = false;
                                }

                                @Override
                                public void onResponse(BaseResponse<RspStoreReview> response) {
                                    if (AppState.isLoggedIn || AppState.isVip) {
                                        if (response != null && response.getData() != null) {
                                            if (!response.getData().isAppInstalled()) {
                                                MyLog.print("MapConfig.sIsStoreReview || MapConfig.sIsRemoveAd, set isPlayAds:false");
                                                adShowEnabled = false;
                                                isAdsAllowed = false;
                                                routeChanged = true;
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }, 1000L);
                }
                // The shopping app check runs once; the result is stored as short names joined by
                // "|", or "empty" when none are installed, so the stored value is never empty.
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
                        NaviHelper.uploadDeviceInfoOnce(String.valueOf(CommonUtil.getVersionCode(BaseApplication.getInstance())));
                    }
                }, 4000L);
            }
        });

        if (!NaviHelper.isGpsOpen(BaseApplication.getInstance())) {
            routeTip.set(BaseApplication.getInstance().getString(R.string.please_open_gps));
        }

        collectHintShown.set(true);
        // Pay success turns both ads off, closes the ad notice, and gives 12 hours (43,200,000 ms)
        // of VIP time when the remaining time reads 0; if the pay dialog is open it closes and
        // playRewardAds runs, then VIP data is refreshed.
        LiveEventBus.get("vip_pay_success").observe(mLifecycleOwner, new Observer<Object>() {
            @Override
            public void onChanged(Object ojb) {
                isAdsAllowed = false;
                setAdShowEnabled(MainViewModel.this, false);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    UiUtils.showToastColorful("\u652f\u4ed8\u6210\u529f\uff0c\u5df2\u8df3\u8fc7\u5e7f\u544a");
                }
                if (AppState.currentUser.fetchVipLeftMillis() == 0L) {
                    AppState.currentUser.setVipToMillis(System.currentTimeMillis() + 43200000L);
                    AppState.currentUser.setVipStartMillis(System.currentTimeMillis());
                }
                if (MainViewModel.getPendingTask(MainViewModel.this) != null && MainViewModel.getPendingTask(MainViewModel.this).isShowing()) {
                    MainViewModel.getPendingTask(MainViewModel.this).dismiss();
                    playRewardAds();
                }
                queryVip();
            }
        });

        LiveEventBus.get("login_is_vip", Boolean.class).observe(mLifecycleOwner, isVip -> {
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
                    MyLog.print("\u6821\u9a8c camerasSize:" + BaseMapViewModel.rspCamera.getData().size() +
                            "; markerSize:" + cameraMarkers.size() + ";;; sqlite CameraPositionAllList size:" + AppDatabase.getInstance(BaseApplication.getInstance()).cameraPositionDao().getAll().size());
                }
            }, 10000L);
        }
        badgeCount.set(PreferenceUtil.getInt("count_pay_route_dl", 0));
        // A true state flag opens the help page with its flag set, posted to run after the current
        // event.
        LiveEventBus.get("pay_route_dl_count", DataBasic.class).observe(mLifecycleOwner, new Observer<DataBasic>() {
            @Override
            public void onChanged(DataBasic dataBasic) {
                if (dataBasic != null) {
                    badgeCount.set(dataBasic.getCount());
                    if (dataBasic.isState()) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                NaviHelper.startHelpMakeRouteWithFlag(getActivity(), 6, true);
                            }
                        });
                    }
                }
            }
        });
        LiveEventBus.get("ads_play_navi_success").observe(mLifecycleOwner, new Observer<Object>() {
            @Override
            public void onChanged(Object ojb) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), DrawNativeExpressVideoActivity.class);
                        intent.putExtra("key_type", 1);
                        getActivity().startActivity(intent);
                    }
                }, 200L);

            }
        });

        LiveEventBus.get("pay_page_no_pay").observe(mLifecycleOwner, new Observer<Object>() {
            @Override
            public void onChanged(Object ojb) {
                MyLog.print("LiveEventBus post observe ojb:" + ojb);
                if (AppState.currentUser == null) {
                    return;
                }
                requestNoPayAds(1);
            }
        });
        observeRealTimeLocSetting();
        checkSaySayReply();
        isLimitEnabled.set(NaviHelper.isShowPayFunction());
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
        MyLog.d("onNaviRouteNotify() called with: aMapNaviRouteNotifyData = [" + aMapNaviRouteNotifyData + "]");
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        // The ad countdown pauses only while seconds remain; onResume restarts it.
        if (uiHandler.hasMessages(201) && adSkipSeconds > 0)
            uiHandler.removeMessages(201);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkCurrLoc = true;
        MyLog.print("[onResume called ] isCheckCurrLoc: " + relocateOnResume);
        isResumed = true;
        MyLog.print("onResume called dialogAutoResult:" + autoResultDialog);
        // A failure dialog created while paused is shown now.
        if (autoResultDialog != null) {
            showAutoFailDialog();
        }
        if (isNaviPaused) {
            isNaviPaused = false;
            cameraPanelVisibility.set(View.VISIBLE);
            if (!hasShownFirstLoc) {
                hasShownFirstLoc = true;
                adVisibility.set(View.VISIBLE);
            }
        }
        if (relocateOnResume) {
            MyLog.print("resetLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER");
            setLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
            gpsMissing = true;
        }
        // Coming back cancels the six-minute message from startNavi.
        uiHandler.removeMessages(123);
        updateAdsPlayValues();

        // If ads were turned off meanwhile, for example by payment, the notice closes; otherwise
        // its countdown resumes.
        if (loadingDialog != null && loadingDialog.isShowing()) {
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
     * Gate chain before navigation: the limit flag turns ads off, then the drive-count pay dialog,
     * then the navigation instructions. Each dialog returns here, and its own button calls
     * playRewardAds again.
     */
    public final void playRewardAds() {
        if (isLimitShown) {
            adShowEnabled = false;
            isAdsAllowed = false;
        }
        if (checkDriveTimesLimit()) {
            return;
        } else if (showNaviInstructionIfNeeded()) {
            return;
        }
        MyLog.print("isPlayAds:" + isAdsAllowed + ";; mttRewardVideoAd:" + rewardVideoAd +
                "; mIsLoaded:" + isRewardReady + "; lastMillisAdsRewardVideo:" + lastAdsRewardMillis);
        // A reward video plays at most once per five minutes and only when loaded and cached.
        if (isAdsAllowed && rewardVideoAd != null && isRewardReady &&
                System.currentTimeMillis() - lastAdsRewardMillis > 5 * 60 * 1000) {
            int key_times_dialog_reward_ads = PreferenceUtil.getInt("times_dialog_reward_ads");
            int leftTimes = 3 - key_times_dialog_reward_ads;
            // Past the first three notices, the notice returns when the counter is a multiple of
            // 20 (20, 40 and so on).
            boolean weekend = leftTimes < 0 && key_times_dialog_reward_ads % 20 == 0;
            // For overdue users the dialog is also forced whenever the overdue counter is a
            // multiple of 5. The counter is advanced on every call, so that is every fifth time.
            if (!weekend && AppState.currentUser.isBeOverdue()) {
                int times_overdue_show_ads_hint = PreferenceUtil.getInt("times_overdue_show_ads_hint", 0);
                if (times_overdue_show_ads_hint % 5 == 0) {
                    weekend = true;
                }
                PreferenceUtil.setInt("times_overdue_show_ads_hint", times_overdue_show_ads_hint + 1);
            }
            if (key_times_dialog_reward_ads >= 3 && !weekend) {
                showRewardVideo();
            } else {
                Activity activity = getActivity();
                SpannableUtils builder = new SpannableUtils();
                builder.append("\u5373\u5c06\u8fdb\u5165\u5e7f\u544a\uff0c\u89c2\u770b30\u79d2\u540e\u53ef\u8df3\u8fc7/\u5173\u95ed\u3002");
                if (isLimitEnabled.get()) {
                    builder.append("\nVIP\u53ef\u514d\u5e7f\u544a\uff0c\u8fd8\u6709\u66f4\u591a\u7279\u6743\uff0c");
                    builder.append("\u6211\u8981\u6210\u4e3aVIP").setClickSpan(new ClickSpan() {
                        @Override
                        public void onClick(View view) {
                            NaviHelper.startVipWithType(activity, "MainRewardDialogHint", -4);
                        }
                    });
                }
                // The footer depends on notices remaining: leftTimes 1 and forced notices share
                // one text, 2 has another, and the first notice a third.
                if (leftTimes == 1 || weekend) {
                    builder.append("\n\n\u4ee5\u540e\u4e0d\u518d\u663e\u793a\uff0c\u76f4\u63a5\u8fdb\u5165\u5e7f\u544a");
                } else if (leftTimes == 2) {
                    builder.append("\n\n\u6b64\u5f39\u6846\u663e\u793a2\u6b21\uff0c\u4ee5\u540e\u76f4\u63a5\u8fdb\u5165\u5e7f\u544a");
                } else {
                    builder.append("\n\n\u6b64\u5f39\u6846\u663e\u793a3\u6b21\uff0c\u4ee5\u540e\u76f4\u63a5\u8fdb\u5165\u5e7f\u544a");
                }
                builder.setForegroundColor(ContextCompat.getColor(activity, R.color.gray_text_light))
                        .setFontSize(12, true);

                loadingDialog = new PrivacyDialog(activity);
                loadingDialog.show();

                loadingDialog.reset();
                loadingDialog.reset();
                loadingDialog.setContent(
                        "\u5e7f\u544a\u65f6\u95f4", builder.create(), null,
                        "\u7ee7\u7eed", false, true);

                adSkipSeconds = 30; // each notice counts from 30 again (showRewardVideo zeroes it)
                uiHandler.removeMessages(201);
                uiHandler.sendEmptyMessage(201);
                loadingDialog.setCallback(new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        showRewardVideo();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            // Counted each time the ad path is taken.
            PreferenceUtil.setInt("times_dialog_reward_ads", key_times_dialog_reward_ads + 1);
        } else {
            if (PreferenceUtil.getBoolean("play_audio_navi", false)) {
                NaviHelper.playEngineStartSound(false);
            }
            startNavi();
        }
    }

    public boolean instructionsChecked;
    public boolean naviInstructionShown;
    public boolean rewardAdReady;
    public PrivacyDialog permissionDialog;
    public boolean adRewarded = false;

    /**
     * 用给定的坐标和名称设置起点
     */
    public void setStartFromNaviLatLng(NaviLatLng naviPoi, String name) {
        // startLatLng is set even when the latitude makes setStartPoint skip the marker.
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
            // The end picker also gets the start when it has a valid latitude.
            if (null != startPoi.get() && startPoi.get().getLatitude() > 0.01f) {
                i.putExtra("key_object", startPoi.get());
            }
        }
        i.putExtra("key_text", text);
        i.putExtra("key_time", BaseMapViewModel.rspCamera.getMillis());
        if (R.id.tvGoMyRoutes == view.getId()) {
            i.putExtra("key_specify_btn", 1);
        }
        // Request codes 101 and 102 are the ones handlePickResult uses for start and end.
        activity.startActivityForResult(i, type == 0 ? 101 : 102);
    }

    /**
     * 只在第一次调用时显示使用说明
     */
    public final void showInstructionsOnce() {
        if (instructionsChecked) {
            return;
        }
        instructionsChecked = true;
        // This class only reads the stored choice; the per-instance flag limits the dialog to one
        // showing per view model.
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
        // The dialog object stays non-null until a button is pressed, so onResume can show it
        // after a pause.
        MyLog.print("showDialogAutoFail called");
        if (null == autoResultDialog) {
            return;
        }
        if (autoResultDialog != null && autoResultDialog.getDialog() != null && autoResultDialog.getDialog().isShowing()) {
            //已在显示则不重复显示
            return;
        }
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
                autoResultDialog = null;
            }

            @Override
            public void onConfirm() {
                toggleRouteMode();
                ReportEvent.onEvent("ClickDialogFailBtns", "switchHand");
                autoResultDialog = null;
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
                // Exactly one non-space character is accepted.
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
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onCancel() {
                autoOverview.set(false);
                PreferenceUtil.setBoolean("route_overview_setting", false);
            }

            @Override
            public void onConfirm() {
                autoOverview.set(true);
                PreferenceUtil.setBoolean("route_overview_setting", true);
                zoomToStartAndEnd(false);
            }
        });
    }

    /**
     * 添加一条路线
     */
    public final void addRouteOverlay(int position, int routeID, AMapNaviPath mAMapNaviPath) {
        hasRouteSet = true;
        // Tilt goes back to 0 before drawing.
        aMap.moveCamera(CameraUpdateFactory.changeTilt(0.0F));
        RouteOverLay overLay = new RouteOverLay(aMap, mAMapNaviPath, BaseApplication.getAppContext());
        overLay.setTrafficLine(false);
        overLay.addToMap();
        overLay.setLightsVisible(false);
        // Keyed by route id; showRoutes reads positions with keyAt.
        routeOverlays.put(routeID, overLay);
    }

    /**
     * 未同意过免责声明时弹出免责声明，弹出时返回true
     */
    public final boolean showDisclaimerIfNeeded() {
        // No disclaimer is shown again once it was agreed to on this screen.
        if (disclaimerAgreed) {
            return false;
        }
        // Stored as 1 only when the checkbox is ticked; otherwise the dialog appears again on the
        // next screen.
        int planCount = PreferenceUtil.getInt("disclaimer_dialog_show", 0);
        if (planCount == 0) {
            DisclaimerDialog disclaimerDialog = new DisclaimerDialog();
            disclaimerDialog.show(getActivity().getSupportFragmentManager());
            disclaimerDialog.setListener(new DialogCallback() {
                @Override
                public void onCancel() {
                    disclaimerAgreed = false;
                    ReportEvent.onEvent("DisclaimerDialog", "disagree");
                }

                @Override
                public void onConfirm() {
                    disclaimerAgreed = true;
                    if (disclaimerDialog.isChecked()) {
                        PreferenceUtil.setInt("disclaimer_dialog_show", 1);
                    }
                    playRewardAds();
                    ReportEvent.onEvent("DisclaimerDialog", "agree_" + (disclaimerDialog.isChecked() ? "always" : "once"));
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 插入一条路线记录
     */
    public final void insertRouteRecord(int collect, int direction, int position) {
        MyLog.d("execInsertRoute() called with: routeType = [" + collect + "], direction = [" + direction + "], position = [" + position + "]");

        // Each record gets a new random id.
        saveRouteRecord(UUID.randomUUID().toString(), collect, direction, position);
    }

    /**
     * 没有定位权限时，提示用户赋予权限
     */
    public final void showLocationPermissionDialog() {
        // The dialog appears only when fine location is not granted.
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // One dialog at a time.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return;
            }
            permissionDialog = new PrivacyDialog(getActivity());
            permissionDialog.show();
            permissionDialog.reset();
            permissionDialog.setContent(null, "请赋予定位权限，才能规划路线。",
                    "取消", "赋予权限", false, true, true);
            permissionDialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm() {
                    // withAds true ignores an earlier denial.
                    requestLocationPermission(true, true);
                    try {
                        if (permissionDialog != null
                                && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        permissionDialog = null;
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
        // Empty text comes back unchanged.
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
     * synchronized guards the timestamp check and update.
     */
    public final synchronized void openDrawVideoAd(long delay) {
        MyLog.d("goAdsDrawVideo() called with: delayMillis = [" + delay + "]");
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
        // Stamped before the delayed post, so calls during the delay are also refused.
        lastClickMillis = System.currentTimeMillis();
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getActivity(), DrawNativeExpressVideoActivity.class);
                // The state is read when the activity opens, after the delay.
                intent.putExtra("key_state", calRouteState.get());
                getActivity().startActivity(intent);
            }
        }, delay);
    }

    /**
     * 显示导航必知，显示时返回true
     */
    public final boolean showNaviInstructionIfNeeded() {
        int shownCount = PreferenceUtil.getInt("navi_way_instruction_v4", 0);
        // Shown once per view model and only while the stored count is under 10; ticking the
        // checkbox stores 100.
        if (!naviInstructionShown && shownCount < 10) {
            naviInstructionShown = true;
            SpannableStringBuilder builder = NaviHelper.buildNavigationTips(getActivity(), null);
            PlusCheckedDialog dialog = new PlusCheckedDialog(false);
            dialog.setContent("导航必知", builder, null, "我知道了", "以后不再显示");
            dialog.setListener(new DialogCallback() {
                @Override
                public void onConfirm() {
                    if (dialog.isChecked()) {
                        PreferenceUtil.setInt("navi_way_instruction_v4", 100);
                    } else {
                        PreferenceUtil.setInt("navi_way_instruction_v4", shownCount + 1);
                    }
                    playRewardAds();
                    ReportEvent.onEvent("NaviWayInstruction", String.valueOf(dialog.isChecked()));
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show(getActivity().getSupportFragmentManager());
            cameraPanelVisibility.set(View.VISIBLE);
            adVisibility.set(View.VISIBLE);
            // New users (shown fewer than 2 times, fewer than 10 logins, day count under 10) skip
            // reward ads for this navigation.
            if (isAdsAllowed && shownCount < 2 && AppState.currentUser.getLoginTimes() < 10
                    && AppState.currentUser.obtainDayCountUsed() < 10) {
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
        // The stored flag starts true, so the first call refreshes even without reBiuld.
        if (PreferenceUtil.getBoolean("location_first_granted", true) || reBiuld) {
            refreshMyLocation();
            PreferenceUtil.setBoolean("location_first_granted", false);
        }
    }

    //刷新收藏标志
    public final void refreshCollectState() {
        // Derived from the record's collect value, false without a record.
        if (null != currentRoute) {
            this.collected.set(currentRoute.getCollect() == 1);
        } else {
            this.collected.set(false);
        }
    }

    public final void showRewardVideo() {
        if (null == rewardVideoAd) {
            return;
        }
        // Zero stops the notice countdown and keeps onPause and onResume from restarting it.
        adSkipSeconds = 0;
        uiHandler.removeMessages(201);
        rewardVideoAd.showRewardVideoAd(this.getActivity(),
                TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                "scenes_test");
        // Starts the five-minute gap checked by playRewardAds.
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
        // Needs both points set; the camera first centres on their midpoint.
        double centerLat = (startLatLng.getLatitude() + endLatLng.getLatitude()) / 2.0;
        double centerLng = (startLatLng.getLongitude() + endLatLng.getLongitude()) / 2.0;
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(centerLat, centerLng)));
        // Example: a span level of 14 becomes 13.02, leaving a margin around both points.
        float zoomResult = aMap.getZoomToSpanLevel(new LatLng(endLatLng.getLatitude(), endLatLng.getLongitude()),
                new LatLng(startLatLng.getLatitude(), startLatLng.getLongitude())) * 0.93F;
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomResult));
        autoRefresh.set(false);
        boolean unchanged = false;
        if (compareZoom) {
            MyLog.print("zoomResult:" + zoomResult + ";;; currZoom:" + currZoom);
            // With compareZoom, returns true when the new zoom is within 0.001 of the old one,
            // meaning the view already showed both points.
            if (Math.abs(zoomResult - currZoom) < 0.001F) {
                unchanged = true;
            }
        }
        return unchanged;
    }

    public final void startNavi() {
        // Both flags make the next onResume show the panels and wait for a new location reading.
        isNaviPaused = relocateOnResume = true;
        Intent intent = new Intent(getActivity(), RouteNaviActivity.class);
        //自定义的一些参数
        intent.putExtra("gps", true);
        intent.putExtra("key_boolean", isAdsAllowed);
        RouteNaviBean routeNaviBean = new RouteNaviBean();
        routeNaviBean.setWayCount(wayPoints.size());
        if (null != currentPath.get()) {
            // Length in kilometres and time in minutes by integer division.
            routeNaviBean.setNaviLength(currentPath.get().getAllLength() / 1000);
            routeNaviBean.setNaviTime(currentPath.get().getAllTime() / 60);
            intent.putExtra("key_object", routeNaviBean);
        }

        getActivity().startActivity(intent);
        //开启导航
        naviInstance.startNavi(1);
        countNoAdsTimes();
        uiHandler.removeMessages(123);
        // Six minutes (360,000 ms) later message 123 passes the route to VipManager unless
        // onResume cancels it.
        uiHandler.sendEmptyMessageDelayed(123, 360000L);
        if (!collected.get()) {
            VipManager.countdownTimer.start(10000L);
        }
        // Stored so the location listener can restore this navigation.
        PreferenceUtil.setString("last_navi_route_id", this.currentRoute.getRouteId());
        MyLog.print("setString KEY_LAST_NAVI_ROUTE_ID: " + this.currentRoute.getRouteId());
    }

    public final void toggleRouteMode() {
        routeMode.set(routeMode.get() == 0 ? 1 : 0);
        if (routeMode.get() == 1) {
            MapStateHolder.state.startHandMode();
        }
        PreferenceUtil.setInt("route_mode_auto_hand", routeMode.get());
        // Auto mode drops all user way points; hand mode updates the shared planner state.
        if (routeMode.get() == 0) {
            //自动模式，删除所有的途经点
            wayPoints.clear();
            this.wayPointCount.set(0);
        } else {
            MapStateHolder.state.updateHandMode();
        }
        this.calRouteState.set(0);
        this.clearRoute(true);
        clearRouteOverlays();
        // Replans when both names are set; the 300 ms only delays the planning ad.
        if (!TextUtils.isEmpty(startName.get()) && !TextUtils.isEmpty(endName.get())) {
            locateWithDelay(300L);
        }
    }

    /**
     * This overload has an empty body; route display reacts only to the int[] form.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // Marks that no route is set after a failed calculation.
        hasRouteSet = false;
        MyLog.print("onCalculateRouteFailure called 计算路线失败，errorcode＝" + i);
    }

    /**
     * The remaining listener callbacks have empty bodies; this screen reacts only to route
     * calculation results.
     */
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
