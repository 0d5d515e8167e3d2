/*
 * Runs GPS turn-by-turn navigation in an AMapNaviView. It starts the shared AMapNavi instance in
 * onCreate and stops it and unregisters in onDestroy. A main-looper handler runs the timed work
 * that onCreate and onClick schedule: after five minutes (five seconds in debug) it uploads a
 * drive record and bumps counters, after three minutes it drops the voice button highlight, it
 * hides the voice state badge, and it pulses the voice icon. The voice toggle, the double-press
 * back exit and arrival all set fields that finish() later reads to restore speech, record how
 * long the user stayed and decide whether to post the ad event.
 */
package love.meaningful.chejinjing.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.RouteNaviBean;
import love.meaningful.chejinjing.bean.RspDriveTimes;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.ReportEvent;
import love.meaningful.impl.utils.StatusBarUtil;
import love.meaningful.impl.utils.UiUtils;

import app.core.ErrorReporter;
import app.state.AppState;

/**
 * 基础导航
 */
public class RouteNaviActivity extends AppCompatActivity implements AMapNaviListener, AMapNaviViewListener, View.OnClickListener {
    private AMapNaviView naviView;
    private AMapNavi aMapNavi;
    /**
     * Set just after startNavi in onCreate. finish() uses it for the stay time, and the ad rule on
     * arrival uses it for the 15-minute test.
     */
    private long startMillis;
    private RouteNaviBean naviBean;
    /**
     * Starts at 0, so the first back press always counts as a first press and shows the hint.
     */
    private long lastBackPressMillis;
    private TextView hintView;
    private ImageView voiceView;
    private View voiceHolderView;
    private ImageView voiceStateView;
    /**
     * Written only by updateAdsPlayFlag, which runs only on arrival, so without arrival it stays
     * false.
     */
    private boolean playAdsNaviSucPre = false;

    /**
     * Message codes: 0 is the five-minute upload and counters, 1 clears the voice highlight, 2
     * hides the voice badge and 3 pulses the icon. finish() drops every pending message, so none
     * fires after the page has closed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    uploadDriveTimes();
                    PreferenceUtil.setInt("tag_denied_permission", 0);
                    PreferenceUtil.setInt("times_navi_five_minutes", PreferenceUtil.getInt("times_navi_five_minutes") + 1);
                    // Reports the voice state at the moment the five-minute mark is reached, not
                    // at exit.
                    ReportEvent.onEvent("NaviVoiceState", isVoiceOn ? "voice" : "mute");
                    break;
                case 1:
                    // Removes the highlight after three minutes. A tap on the voice button cancels
                    // this message first and sets a circle background, so after any tap the circle
                    // stays.
                    voiceView.setBackgroundResource(R.drawable.bg_null);
                    break;
                case 2:
                    voiceStateView.setVisibility(View.GONE);
                    break;
                case 3:
                    pulseVoiceIcon();
                    break;
            }
        }
    };

    /**
     * Posts only when all three hold: the route ended at the destination, the ad flag was set on
     * arrival, and voice is on. finish() restarts speech without changing isVoiceOn, so a user who
     * exits muted gets no post.
     */
    private void postAdsPlaySuccess() {
        if (arrivedDestination && playAdsNaviSucPre && isVoiceOn) {
            // 允许展示插屏广告了
            LiveEventBus.get("ads_play_navi_success").post(null);
        }
    }

    /**
     * Landscape position is 12dp from the bottom and 70dp from the right; onConfigurationChanged
     * restores 21dp and 14dp in portrait. The change is skipped if the parent is not a
     * ConstraintLayout.
     */
    private void setVoiceIconLandscapeMargins() {
        if (voiceView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) voiceView.getLayoutParams();
            params.bottomMargin = UiUtils.dp2px(12f);
            params.rightMargin = UiUtils.dp2px(70f);
            voiceView.setLayoutParams(params);
        }
    }

    /**
     * Speech is restarted first so the shared navigation instance is not left muted for later
     * routes. When onCreate bails out early, isVoiceOn is still true, so the null instance is
     * never touched here.
     */
    @Override
    public void finish() {
        if (!isVoiceOn) {
            try {
                aMapNavi.startSpeak();
            } catch (Exception exception) {
                MyLog.printError(exception);
            }
        }
        postAdsPlaySuccess();
        // Cleared before super.finish so a page closed within five minutes never runs the upload
        // in message 0.
        handler.removeCallbacksAndMessages(null);
        super.finish();
        MyLog.print("[RouteNaviActivity finish called]");
        // Integer division floors the value: 200,000 ms gives 3, which fails "> 3", so a stay
        // counts only from 240,000 ms.
        long stayMinutes = (System.currentTimeMillis() - startMillis) / 60000;
        if (stayMinutes > 3) {
            PreferenceUtil.setInt("navi_suc_times", PreferenceUtil.getInt("navi_suc_times") + 1);
            // Leaving early stores the exit time. Arrival sets the same key to 0 in
            // onArriveDestination.
            if (!arrivedDestination) {
                // 如果不是到达导航终点退出的路线导航，则记录时间
                PreferenceUtil.setLong("last_route_navi_millis", System.currentTimeMillis());
            }
        }
        ReportEvent.onEvent("RouteNaviStay", String.valueOf(stayMinutes));
    }

    /**
     * Does nothing without a logged-in user. It sends both user ids and, when the intent carried a
     * route bean, its waypoint count, length and time. The reply is ignored.
     */
    private void uploadDriveTimes() {
        if (AppState.currentUser == null) {
            return;
        }
        ArrayMap<String, Object> queryArgs = new ArrayMap<>();
        queryArgs.put("userAutoId", AppState.currentUser.getId());
        queryArgs.put("userId", AppState.currentUser.getUserId());
        if (naviBean != null) {
            queryArgs.put("wayCount", naviBean.getWayCount());
            queryArgs.put("naviLength", naviBean.getNaviLength());
            queryArgs.put("naviTime", naviBean.getNaviTime());
        }
        EasyHttp.doPostDES("chejinjing/drive_times_insert.php", queryArgs, new GenericsCallback<RspDriveTimes>() {
            @Override
            public void onResponse(BaseResponse<RspDriveTimes> response) {

            }
        });
    }

    // 判断插屏广告导航成功后是否展示
    private void updateAdsPlayFlag() {
        // No config or a negative value turns the flag off, and 2 forces it on. Otherwise only
        // non-paying users qualify: with VIP time left, or when navigation was started by hand and
        // ran over 15 minutes (900,000 ms) before arrival. Paying users, and no user at all, keep
        // the initial false.
        if (AppState.serverConfig == null || AppState.serverConfig.getAdsNaviSuc() < 0) {
            playAdsNaviSucPre = false;
        } else if (AppState.serverConfig.getAdsNaviSuc() == 2) {
            playAdsNaviSucPre = true;
        } else if (AppState.currentUser != null && !AppState.currentUser.obtainPayVip()) {
            // Read from the intent extra, default false. Only a start that is not automatic can
            // qualify by the 15-minute rule.
            boolean autoStart = getIntent().getBooleanExtra("key_boolean", false);
            long enterMillis = System.currentTimeMillis() - startMillis;
            if (AppState.currentUser.fetchVipLeftMillis() > 0 || (!autoStart && enterMillis > 15 * 60_000)) {
                playAdsNaviSucPre = true;
            }
        }
        MyLog.print("isPlayAdsNaviSucPre:" + playAdsNaviSucPre);
    }

    /**
     * Both axes go 1.0 to 1.8 and back over 600 ms and repeat twice, so the icon pulses three
     * times, about 1.8 s in all.
     */
    private void pulseVoiceIcon() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(voiceView, "scaleX", 1.0f, 1.4f, 1.8f, 1.4f, 1.0f);
        scaleX.setRepeatCount(2);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(voiceView, "scaleY", 1.0f, 1.4f, 1.8f, 1.4f, 1.0f);
        scaleY.setRepeatCount(2);
        AnimatorSet pulse = new AnimatorSet();
        pulse.playTogether(scaleX, scaleY);
        pulse.setDuration(600);
        pulse.start();
    }

    /**
     * Set only by onArriveDestination. It switches back to a single-press exit and gates the stay
     * record and the ad post in finish().
     */
    private boolean arrivedDestination = false;

    @Override
    public void onArriveDestination() {
        MyLog.print("[onArriveDestination called]");
        arrivedDestination = true;
        PreferenceUtil.setLong("last_route_navi_millis", 0);
        // Computed at arrival, so the 15-minute rule measures the time from start to arrival, not
        // to exit.
        updateAdsPlayFlag();
    }

    /**
     * Example: a press at 0 s shows the hint for 2.4 s, and a press at 2.0 s exits; a second press
     * at 3.0 s instead shows the hint again, because more than 2.8 s have passed. After arrival, a
     * single press exits.
     */
    @Override
    public void onBackPressed() {
        if (arrivedDestination) {
            super.onBackPressed();
        } else if (System.currentTimeMillis() - lastBackPressMillis > 2800) {
            lastBackPressMillis = System.currentTimeMillis();
            // Overwrites any service hint still showing in the same view.
            hintView.setText("再按一次退出导航");
            hintView.setVisibility(View.VISIBLE);
            hintView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintView.setVisibility(View.GONE);
                }
            }, 2400);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Starts true, matching the inner voice enabled in onCreate. Only onClick flips it.
     */
    private boolean isVoiceOn = true;

    /**
     * Both the icon and its larger holder view toggle speech. Clicks from any other view are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ivVoice != id && R.id.vHolderVoice != id) {
            return;
        }
        // Cancelling message 1 keeps the circle background set below from being cleared at the
        // three-minute mark.
        handler.removeMessages(1);
        try {
            // 高德地图导航SDK
            if (isVoiceOn) {
                // The SDK call comes before the flag change, so if stopSpeak or startSpeak throws,
                // isVoiceOn and the icons keep their old state.
                aMapNavi.stopSpeak();
                voiceView.setImageResource(R.mipmap.voice_silent);
                isVoiceOn = false;
                voiceStateView.setImageResource(R.mipmap.voice_silent);
            } else {
                aMapNavi.startSpeak();
                voiceView.setImageResource(R.mipmap.voice_play);
                isVoiceOn = true;
                voiceStateView.setImageResource(R.mipmap.voice_play);
            }
            voiceStateView.setVisibility(View.VISIBLE);
            // Restarting the timer keeps the badge up 1.5 s after the last tap when the user taps
            // several times quickly.
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 1500);
            voiceView.setBackgroundResource(R.drawable.bg_navi_voice_circle_line);
        } catch (Exception exception) {
            MyLog.printError(exception);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the margin pair for the new orientation, since the layout params persist
        // across the change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setVoiceIconLandscapeMargins();
        } else {
            if (voiceView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) voiceView.getLayoutParams();
                params.bottomMargin = UiUtils.dp2px(21f);
                params.rightMargin = UiUtils.dp2px(14f);
                voiceView.setLayoutParams(params);
            }
        }
    }

    /**
     * navi_view's onCreate gets savedInstanceState before the listeners are wired. Views are bound
     * before the navigation instance is fetched, so an early finish still leaves naviView set for
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Parcelable parcelable = getIntent().getParcelableExtra("key_object");
        if (parcelable instanceof RouteNaviBean) {
            naviBean = (RouteNaviBean) parcelable;
        }
        StatusBarUtil.setTranslucentForImageView(this, 255, null);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_basic_navi);
        hintView = findViewById(R.id.tvHint);
        // 初始化view层组件
        if (!PreferenceUtil.getBoolean("amap_navi_service", false)) {
            hintView.setText("由高德为您提供导航服务\n行，用高德");
            hintView.setVisibility(View.VISIBLE);
            hintView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hintView.setVisibility(View.GONE);
                }
            }, 3600);
            PreferenceUtil.setBoolean("amap_navi_service", true);
        } else {
            hintView.setVisibility(View.GONE);
        }
        voiceStateView = findViewById(R.id.ivStateVoice);
        voiceView = findViewById(R.id.ivVoice);
        voiceView.setOnClickListener(this);
        voiceHolderView = findViewById(R.id.vHolderVoice);
        voiceHolderView.setOnClickListener(this);
        naviView = findViewById(R.id.navi_view);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        // 初始化导航模块
        try {
            aMapNavi = AMapNavi.getInstance(getApplicationContext());
        } catch (AMapException ex) {
            ex.printStackTrace();
            ErrorReporter.report(ex, "amap");
            // Without the navigation instance there is nothing to navigate with.
            finish();
            // Returning skips starting navigation and the timers. onDestroy's null check covers
            // the missing instance.
            return;
        }
        // Registered before startNavi so arrival and cancel callbacks are not missed; onDestroy
        // removes it.
        aMapNavi.addAMapNaviListener(this);
        aMapNavi.setUseInnerVoice(true);
        aMapNavi.startNavi(NaviType.GPS);
        startMillis = System.currentTimeMillis();
        // 300,000 ms is five minutes; debug builds shorten this to five seconds.
        if (MyLog.isDebug) {
            handler.sendEmptyMessageDelayed(0, 5000);
        } else {
            handler.sendEmptyMessageDelayed(0, 300_000);
        }
        // 180,000 ms is three minutes before the voice highlight is cleared.
        handler.sendEmptyMessageDelayed(1, 180_000);
        int enterCount = PreferenceUtil.getInt("times_enter_navi");
        // The count is read before it is incremented, so stored values 0 and 1 pulse the icon:
        // only the first two entries.
        if (enterCount < 2) {
            handler.sendEmptyMessageDelayed(3, 300);
        }
        PreferenceUtil.setInt("times_enter_navi", ++enterCount);
        // onConfigurationChanged only runs on a change, so a page that starts in landscape needs
        // the margins applied here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setVoiceIconLandscapeMargins();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        naviView.onDestroy();
        // aMapNavi is null when getInstance failed in onCreate.
        if (aMapNavi != null) {
            aMapNavi.stopNavi();
            aMapNavi.removeAMapNaviListener(this);
        }
        MyLog.print("RouteNaviActivity onDestroy called");
    }

    @Override
    public void onInitNaviFailure() {
        UiUtils.showToast("init navi Failed");
    }

    /**
     * These and the callbacks below are empty because both listener interfaces require them. Only
     * init failure, arrival and cancel affect this page.
     */
    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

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
    public void onPlayRing(int i) {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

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
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo startCamera, AMapNaviCameraInfo endCamera, int status) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onGpsSignalWeak(boolean isWeak) {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {
        // Ends through finish(), so cancelling does the same speech restore, stay record and ad
        // check as a back exit.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean isLock) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void onPause() {
        super.onPause();

        //在activity执行onPause时执行mMapView.onPause()，暂停地图的绘制
        naviView.onPause();
        // Pairs with MobclickAgent.onResume in onResume to bound the analytics session for this
        // page.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        naviView.onResume();
        MobclickAgent.onResume(this);
    }

}
