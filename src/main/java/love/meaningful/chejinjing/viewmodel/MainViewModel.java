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

import app.core.base.widget.PrivacyDialog;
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

/**
 * Holds the map screen's state as data-binding observables and drives timed UI steps through
 * uiHandler. It also receives navigation callbacks as an AMapNaviListener.
 */
public class MainViewModel extends BaseMapViewModel implements AMapNaviListener {
    public ObservableInt cameraCountdown = new ObservableInt();
    public final ObservableList<Tip> tipList = new ObservableArrayList<>();
    public ObservableInt routeProgress;
    public ObservableField<String> dialogMessage;
    public ObservableInt cameraState;
    public ObservableField<String> naviHint;
    public ObservableField<CharSequence> infoText;
    public int pendingStartIndex;
    public List<NaviLatLng> naviPoints;
    public d.a.e.b<Intent> intentLauncher;
    public boolean isLocating;
    public boolean isNavigating;
    public NaviLatLng currentLatLng;
    public NaviLatLng nextLatLng;
    public NaviLatLng focusedLatLng;
    public PrivacyDialog loadingDialog;
    public AMapNavi naviInstance;
    public boolean isActive;
    public AMap aMap;
    public boolean isFromQueue;
    public Marker cameraMarker;
    public RouteBean currentRoute;
    public Marker infoMarker;
    public NaviLatLng myLocationLatLng;
    public NaviLatLng endPoint;
    public boolean hasNavigated;
    public Marker passMarker;
    public NaviLatLng startPoint;
    public PrivacyDialog limitDialog;
    public Marker endMarker;
    public MyLocationStyle locationStyle;
    public List<BjLimitBean> bjLimitList;
    public Marker startMarker;
    public TTAdNative adNative;
    public LocationCamera cameraInfo;
    public TTRewardVideoAd rewardVideoAd;
    public RspDriveTimes driveTimes;
    public PrivacyDialog promptDialog;
    public final ObservableInt routeMode = new ObservableInt(0);
    public final ObservableInt calRouteState = new ObservableInt(0);
    public final ObservableInt adminLevelState = new ObservableInt(0);
    public final ObservableInt infoVisibility = new ObservableInt(0);
    public ObservableField<MyPoi> startPoi = new ObservableField<>();
    public ObservableField<MyPoi> endPoi = new ObservableField<>();
    public ObservableField<String> startName = new ObservableField<>("我的位置");
    public ObservableField<String> endName = new ObservableField<>();
    public ObservableBoolean collected = new ObservableBoolean(false);
    public ObservableField<String> hintText = new ObservableField<>();
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableBoolean adDialogShown = new ObservableBoolean(false);
    public ObservableInt cameraIndex = new ObservableInt(-1);
    public ObservableBoolean collectHintShown = new ObservableBoolean(false);
    public ObservableInt cameraPanelVisibility = new ObservableInt(View.GONE);
    public ObservableInt adVisibility = new ObservableInt(View.GONE);
    public ObservableInt wayPointCount = new ObservableInt(0);
    public ObservableInt badgeCount = new ObservableInt(0);
    public ObservableInt selectedIndex = new ObservableInt(-1);
    public int locationMode = 0;
    public int adSkipSeconds = 30;
    public boolean isAdsAllowed = true;
    public boolean adShowEnabled = true;
    public boolean isLimitShown = false;

    /**
     * Bound to the main looper, so every case below may touch observables, markers and fragment
     * managers directly. Delayed messages are how the one-second countdowns tick.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            MyLog.print("handler handleMessage msg.what: " + msg.what);
            switch (msg.what) {
                case 31:
                    MainViewModel.updateRealTimeLocation(MainViewModel.this);
                    // counts how often the real-time location was used
                    int currentPos = PreferenceUtil.getInt("times_real_time_location", 0);
                    PreferenceUtil.setInt("times_real_time_location", currentPos + 1);
                    break;
                case 321: // route planning countdown, ticks once a second
                    // Drops any queued tick first, so a repeated 321 restarts a single countdown
                    // chain instead of running two that each decrement once a second.
                    uiHandler.removeMessages(321);
                    // With a countdown of 3 the dialog reads 3s, 2s, 1s one second apart. The
                    // fourth tick clears the message and marks the map state ready without
                    // rescheduling.
                    if (MainViewModel.getRouteCountdown(MainViewModel.this) > 0) {
                        dialogMessage.set(String.format("《《《 路线规划中 %ds 》》》",
                                Integer.valueOf(MainViewModel.getRouteCountdown(MainViewModel.this))));
                        uiHandler.sendEmptyMessageDelayed(321, 1000L);
                    } else {
                        dialogMessage.set(null);
                        MapStateHolder.instance.setReady(true);
                    }
                    // Runs on every tick, including the final one, so the counter ends one below
                    // zero.
                    MainViewModel.decrementRouteCountdown(MainViewModel.this);
                    break;
                case 403:
                    // -1 marks a route that passes cameras. Cases 100 and 200 set 1 for a
                    // camera-free route.
                    cameraState.set(-1);
                    MainViewModel.getCameraAlertEvent(MainViewModel.this).postValue(null);
                    dialogMessage.set(BaseApplication.b()
                            .getString(love.funny.helpful.chejinjing.R.string.hint_text_way_camera));
                    // Unlike case 400, this shows the warning dialog every time, with no once-only
                    // flag.
                    new CameraWarnDialog().show(MainViewModel.getCurrentActivity(MainViewModel.this)
                            .getSupportFragmentManager());
                    break;
                case 123:
                    RouteBean bean = currentRoute;
                    // Only a route that has been set is processed. Otherwise the message is
                    // ignored.
                    if (bean != null) {
                        VipManager.instance.processRoute(bean, 0);
                    }
                    break;
                case 126:
                    naviHint.set(null);
                    break;
                case 400: {
                    cameraState.set(-1);
                    MainViewModel.getCameraWarnEvent(MainViewModel.this).postValue(null);
                    dialogMessage.set(BaseApplication.b()
                            .getString(love.funny.helpful.chejinjing.R.string.hint_text_way_camera));
                    // the warning dialog is shown only once
                    if (MainViewModel.shouldShowCameraWarn(MainViewModel.this)) {
                        // The in-memory flag is cleared first, so a second 400 in this instance
                        // skips the dialog. The preference write below stores the same choice.
                        MainViewModel.setShowCameraWarn(MainViewModel.this, false);
                        new CameraWarnDialog().show(MainViewModel.getHostActivity(MainViewModel.this)
                                .getSupportFragmentManager());
                        PreferenceUtil.setBoolean("key_camera_warn_dialog", false);
                        if (MainViewModel.getStartLatLng(MainViewModel.this) != null
                                && MainViewModel.getEndLatLng(MainViewModel.this) != null) {
                            // The key is the two toString values joined with no separator.
                            String route = MainViewModel.getStartLatLng(MainViewModel.this).toString()
                                    + MainViewModel.getEndLatLng(MainViewModel.this).toString();
                            MainViewModel.getWarnedRoutes(MainViewModel.this).add(route);
                        }
                    }
                    break;
                }
                case 127:
                    infoText.set(null);
                    infoVisibility.set(0);
                    break;
                case 300:
                    hintText.set(null);
                    break;
                case 100:
                    cameraState.set(1);
                    MainViewModel.getRouteSafeEvent(MainViewModel.this).postValue(null);
                    dialogMessage.set(BaseApplication.b()
                            .getString(love.funny.helpful.chejinjing.R.string.hint_text_no_camera));
                    break;
                case 200:
                    cameraState.set(1);
                    MainViewModel.getNoCameraEvent(MainViewModel.this).postValue(null);
                    dialogMessage.set(BaseApplication.b()
                            .getString(love.funny.helpful.chejinjing.R.string.hint_text_no_camera));
                    MyLog.print("此路线正常通行");
                    break;
                case 201: // ad countdown, ticks once a second while the dialog is showing
                    // If the dialog has been dismissed, the chain stops here because nothing is
                    // rescheduled.
                    if (MainViewModel.getAdDialog(MainViewModel.this) != null
                            && MainViewModel.getAdDialog(MainViewModel.this).isShowing()) {
                        MainViewModel.getAdDialog(MainViewModel.this)
                                .updateCountdown("进入广告", MainViewModel.getAdCountdown(MainViewModel.this));
                        // The decrement follows the display, so a count of 3 shows 3, 2, 1, 0, and
                        // the tick that shows 0 then ends the countdown.
                        MainViewModel.decrementAdCountdown(MainViewModel.this);
                        if (MainViewModel.getAdCountdown(MainViewModel.this) < 0) {
                            MainViewModel.getAdDialog(MainViewModel.this).onCountdownEnd();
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

    public int maxCountdown = 30;
    public boolean naviStarted = false;
    public boolean routeCalculated = false;
    public long lastAdsRewardMillis = 0L;
    public boolean routeReady = false;
    public final ObservableField<RouteMaked> adminRoute = new ObservableField<>();

    public final View.OnLongClickListener routeOverviewLongClickListener = v -> {
        if (v.getId() == love.funny.helpful.chejinjing.R.id.tvRouteOverview) {
            MainViewModel.onRouteOverviewLongClick(this);
            // Consuming the event only for the overview button keeps a click from following this
            // long press. Other views return false and get default handling.
            return true;
        }
        return false;
    };
}
