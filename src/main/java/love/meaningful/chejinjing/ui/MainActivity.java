/*
 * Hosts the map screen and holds the state that LongClickListener and its callbacks share: the
 * picked route routeMaked, routeTipCount and the compass swing counters. onCreate may load an
 * express ad and show a hint dialog, depending on stored counters. initialize sets up the AMap
 * view and attaches the long-press listener, and the lifecycle callbacks forward to the MapView.
 * Routes arrive through onNewIntent, and uploadRouteRemark uploads routes for a customer and posts
 * the remark for routeMaked.
 */
package love.meaningful.chejinjing.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import base.app.map.ads.AdManager;
import app.ads.NaviHelper;
import app.ads.RouteUploadHelper;
import app.core.widget.dialog.PrivacyDialog;
import app.databinding2.ActivityMainBinding;
import app.dialog.HuaweiHintDialog;
import app.state.AppState;

import common.listener.DialogCallback;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.RouteMaked;
import love.meaningful.chejinjing.viewmodel.MainViewModel;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.mvvm.BaseAppMVVMActivity;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.SecurityUtil;
import love.meaningful.impl.utils.UiUtils;

public class MainActivity extends BaseAppMVVMActivity<ActivityMainBinding, MainViewModel> {

    public AMap aMap;
    public MapView mapView;
    /**
     * Time of the last back press that did not exit; a second press within 1200 ms exits.
     */
    public long lastBackPressTime;
    /**
     * Counts long presses on the route time view; showLongTip stays silent until this exceeds 3.
     */
    public int routeTipCount;
    /**
     * rotateCount counts full compass swings, and the chain ends once it exceeds rotateLimit.
     * onPause sets rotateLimit to 0.
     */
    public int rotateLimit = 0, rotateCount = 0;
    /**
     * Route received through onNewIntent. It is null until one arrives, and LongClickListener
     * checks it before choosing a dialog.
     */
    public RouteMaked routeMaked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // vip_source_level defaults to -1, so with no stored value either ad branch can still run.
        int vipLevel = PreferenceUtil.getInt("vip_source_level", -1);
        int cameraSwitchTimes = PreferenceUtil.getInt("state_camera_switch_times", 0);
        // More than 2 camera switches with a negative level loads an ad and resets the count to 2.
        // Example: level -25 uses slot 1 with true, level -4 uses slot 2 with true, and level -3
        // uses slot 2 with false, because -3 % 2 is -1.
        if (cameraSwitchTimes > 2) {
            if (vipLevel < 0) {
                if (vipLevel < -20) {
                    AdManager.getInstance().loadExpressAd(this, "YOUR_AD_SLOT_ID_1", true);
                } else if (vipLevel < 0) {
                    AdManager.getInstance().loadExpressAd(this, "YOUR_AD_SLOT_ID_2", vipLevel % 2 == 0);
                }
                UiUtils.showToast("摄像头显示已切换");
                PreferenceUtil.setInt("state_camera_switch_times", 2);
            }
        } else {
            int startTimes = PreferenceUtil.getInt("times_start_app");
            int naviTimes = PreferenceUtil.getInt("times_enter_navi");
            // An ad loads only when starts exceed navigation entries by more than 6 and the start
            // count is a multiple of 3. Example: with naviTimes 10, startTimes 21 uses slot 1, 24
            // uses slot 2 with true, and 27 uses slot 2 with false.
            if (vipLevel < 0 && startTimes - naviTimes > 6 && startTimes % 3 == 0) {
                if (startTimes % 21 == 0) {
                    AdManager.getInstance().loadExpressAd(this, "YOUR_AD_SLOT_ID_1", true);
                } else {
                    AdManager.getInstance().loadExpressAd(this, "YOUR_AD_SLOT_ID_2", startTimes % 2 == 0);
                }
            }
        }
        // Before AppState.launchTime, on any channel other than "moren", the Huawei hint is
        // marked 2. The check below then does not show it.
        if (System.currentTimeMillis() < AppState.launchTime && !"moren".equals(AppState.token)) {
            PreferenceUtil.setInt("dialog_hint_huawei_wdcjj", 2);
        }
        if (NaviHelper.isHuaweiOrHonor() && PreferenceUtil.getInt("dialog_hint_huawei_wdcjj", 0) == 0) {
            new HuaweiHintDialog().show(getSupportFragmentManager());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // key_type 16 replays a click on the route button. Any other intent carrying a
            // RouteMaked sets the view model's start and end from it and keeps it as routeMaked.
            if (intent.getIntExtra("key_type", 0) == 16) {
                mBinding.routeButton.performClick();
            } else {
                Parcelable parcelable = intent.getParcelableExtra("key_object");
                if (parcelable instanceof RouteMaked) {
                    RouteMaked r = (RouteMaked) parcelable;
                    mViewModel.setRouteStartEnd(r);
                    routeMaked = r;
                }
            }
        }
    }

    /**
     * In real-time location mode, back asks before quitting that mode instead of leaving. Otherwise
     * two presses within 1200 ms are needed to exit.
     */
    @Override
    public void onBackPressed() {
        // Without a view model, back falls straight through to the default behaviour.
        if (null == mViewModel) {
            super.onBackPressed();
            return;
        }
        if (mViewModel.isRealTimeLoc.get()) {
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.show();
            dialog.reset();
            dialog.setContent(null, "确定退出实时定位模式吗？", "取消", "退出实时定位", true, true, true);
            dialog.setCallback(new DialogCallback() {
                @Override
                public void onCancel() { }

                @Override
                public void onConfirm() {
                    mViewModel.quitRealTimeLoc();
                }
            });
        } else if (System.currentTimeMillis() - lastBackPressTime > 1200) {
            // The first press only records its time. Example: presses 800 ms apart exit, while
            // presses 1500 ms apart just restart the window.
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            if (null != mViewModel) {
                mViewModel.onDestroy();
            }
        }
    }

    @Override
    public int getVariableId() {
        return 7;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        // AMap's MapView needs its lifecycle forwarded, starting with onCreate and the saved
        // state. The other lifecycle methods null-check mapView because it is set only here.
        mapView = mBinding.mapLayout;
        mapView.getMap().setMapType(AMap.MAP_TYPE_NORMAL);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        mBinding.routeTimeView.setOnLongClickListener(new LongClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.print("[MainActivity onResume called]");
        if (null != mapView) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLog.print("[MainActivity onPause called]");
        if (null != mapView) {
            mapView.onPause();
        }
        // Since rotateCount is at least 1 after its increment, a limit of 0 makes a running swing
        // end at its next check.
        rotateLimit = 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mapView) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLog.print("[MainActivity onDestroy called]");
        // The compass swing's pending steps would otherwise keep the activity alive.
        animHandler.removeCallbacksAndMessages(null);
        if (null != mapView) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pick results go to the view model; without one, only an unknown-error toast appears.
        if (null != mViewModel) {
            mViewModel.handlePickResult(requestCode, resultCode, data);
        } else {
            UiUtils.showToast(BaseApplication.getAppContext().getString(R.string.hint_unknown_error));
        }
    }

    @Override
    public MainViewModel createViewModel() {
        // initMap runs only if initialize has already set mapView.
        mViewModel = new MainViewModel();
        if (null != mapView) {
            mViewModel.initMap(mapView.getMap());
        }
        // A stored true starts the swing and plays the engine start sound after 1 s. With no
        // stored value, the second read defaults to true, so only the swing starts. A stored false
        // skips both.
        if (PreferenceUtil.getBoolean("play_audio_start", false)) {
            animHandler.sendEmptyMessageDelayed(21, 1000);
            animHandler.sendEmptyMessageDelayed(1, 1000);
        } else if (PreferenceUtil.getBoolean("play_audio_start", true)) {
            animHandler.sendEmptyMessageDelayed(21, 1000);
        }
        return mViewModel;
    }

    // Swings the compass image left and right until rotateCount passes rotateLimit
    public Handler animHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 21 turns the compass from 0 to 60 degrees and 22 turns it to -60. Message 23
            // turns it back to 60, counts a swing and repeats 22 until rotateCount exceeds
            // rotateLimit, and then 24 returns it to 0. Each delay equals its animation length, so
            // the steps run back to back. Example: limit 0 and count 0 run 21, 22, 23 and 24 in
            // 380+760+760+380 = 2280 ms.
            switch (msg.what) {
                case 21:
                    Animation ani = new RotateAnimation(0f, 60f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    // setFillAfter keeps the final angle, so the next step starts where this one
                    // stopped.
                    ani.setFillAfter(true);
                    ani.setDuration(380);
                    ani.setRepeatCount(0);
                    mBinding.compassImage.startAnimation(ani);
                    animHandler.sendEmptyMessageDelayed(22, 380);
                    break;
                case 22:
                    ani = new RotateAnimation(60f, -60f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    ani.setFillAfter(true);
                    ani.setDuration(760);
                    ani.setRepeatCount(0);
                    mBinding.compassImage.startAnimation(ani);
                    animHandler.sendEmptyMessageDelayed(23, 760);
                    break;
                case 23:
                    ani = new RotateAnimation(-60f, 60f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    ani.setFillAfter(true);
                    ani.setDuration(760);
                    ani.setRepeatCount(0);
                    mBinding.compassImage.startAnimation(ani);
                    rotateCount++;
                    if (rotateCount > rotateLimit) {
                        animHandler.sendEmptyMessageDelayed(24, 760);
                    } else {
                        animHandler.sendEmptyMessageDelayed(22, 760);
                    }
                    break;
                case 24:
                    ani = new RotateAnimation(60f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    ani.setFillAfter(true);
                    ani.setDuration(380);
                    ani.setRepeatCount(0);
                    mBinding.compassImage.startAnimation(ani);
                    break;
                case 1:
                    // Message 1 plays the engine start sound only once a view model exists.
                    if (null != mViewModel) {
                        NaviHelper.playEngineStartSound(true);
                    }
                    break;
            }
        }
    };

    // Gives the listener classes of this package access to the view model and binding
    MainViewModel getMainViewModel() {
        return mViewModel;
    }

    ActivityMainBinding getMainBinding() {
        return mBinding;
    }

    /**
     * Starts uploadRoutes for the customer, then posts the remark with the route id and an
     * encrypted userId_millis secret. It closes the input dialog at once without waiting for the
     * reply. routeMaked must be non-null, and both callers have already read from it.
     */
    public final void uploadRouteRemark(String customerUid, String remark, Dialog dialog) {
        RouteUploadHelper.getInstance().uploadRoutes(customerUid);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("remark", remark);
        params.put("id", routeMaked.getId());
        params.put("customerUid", customerUid);
        params.put("userId", AppState.currentUser.getUserId());
        params.put("secret", SecurityUtil.getInstance().encrypt(AppState.currentUser.getUserId() + "_" + System.currentTimeMillis()));
        EasyHttp.doPostSingleDES("chejinjing/admin_make_route_update.php", params, new GenericsCallback<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> response) {
                if (response.getCode() == 0) {
                    // goAndBack 2 marks a round trip, so after a successful post a dialog reminds
                    // the admin to plan the return leg.
                    if (routeMaked.getGoAndBack() == 2) {
                        PrivacyDialog hintDialog = new PrivacyDialog(MainActivity.this);
                        hintDialog.show();
                        hintDialog.setContent(null, "本单是往返，别忘记规划返程哦~", null, "我知道了", false, true);
                    }
                } else {
                    UiUtils.showToast(response.getMsg());
                }
            }
        });
        dialog.dismiss();
    }

    public final void showLongTip(String tip) {
        // Tips stay hidden for the first three long presses. From the fourth press on, an empty
        // tip shows as "unknown error".
        if (routeTipCount > 3) {
            if (!TextUtils.isEmpty(tip)) {
                UiUtils.showLongToast(tip);
            } else {
                UiUtils.showLongToast("unknown error");
            }
        }
    }
}
