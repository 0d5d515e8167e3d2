package love.meaningful.chejinjing.viewmodel;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jeremyliao.liveeventbus.LiveEventBus;

import e.j.a.e.d_2;

import fly.core.database.bean.RspAppUpdate;
import base.app.CrashReporter;
import base.app.common.update.UpdateChecker;
import base.app.map.ads.AdManager;
import base.app.map.config.AppState;
import app.ads.NaviHelper;
import app.ads.VipManager;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import love.meaningful.chejinjing.bean.AboutPayBean;
import love.meaningful.chejinjing.bean.BjLimitBean;
import love.meaningful.chejinjing.bean.BjLimitRule;
import love.meaningful.chejinjing.bean.RspCameraReviewMsg;
import love.meaningful.chejinjing.bean.RspDriveTimes;
import love.meaningful.chejinjing.bean.RspWxPay;
import love.meaningful.chejinjing.bean.User;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;
import love.meaningful.impl.utils.SecurityUtil;
import love.meaningful.impl.utils.UiUtils;

public class MainViewModel extends BaseMapViewModel implements AMapNaviListener {

    //今日尾号限行时置为1
    public final ObservableInt infoVisibility = new ObservableInt(View.VISIBLE);

    public ObservableField<String> endName = new ObservableField<>();

    public ObservableBoolean collected = new ObservableBoolean(false);

    //提示语
    public ObservableField<String> hintText = new ObservableField<>();

    public ObservableBoolean isLoading = new ObservableBoolean(false);

    public ObservableBoolean adDialogShown = new ObservableBoolean(false);

    public ObservableInt cameraIndex = new ObservableInt(-1);

    public ObservableInt cameraPanelVisibility = new ObservableInt(View.GONE);
    public ObservableInt adVisibility = new ObservableInt(View.GONE);

    public ObservableInt wayPointCount = new ObservableInt(0);

    public ObservableInt badgeCount = new ObservableInt(0);
    public ObservableInt cameraReviewCount = new ObservableInt(-1); //未读的电子眼审核消息数

    public TTRewardVideoAd rewardVideoAd;

    public int countdown = 30;
    public long lastAdsRewardMillis = 0L;

    public NaviLatLng endPoint;
    public AMap aMap; // 地图对象
    public RspDriveTimes driveTimes;

    //输入提示
    public final ObservableList<Tip> tipList = new ObservableArrayList<>();
    public final ObservableField<String> inputKey; //搜索内容

    public ObservableField<CharSequence> infoText;

    public ObservableBoolean isLimitEnabled;

    public List<NaviLatLng> naviPoints;
    public List<NaviLatLng> wayPoints2;
    public ObservableInt routeCount;

    public HashSet lastRouteKeys;

    public boolean isAdPlaying;

    /**
     * 请求免付费广告信息，有新的广告版本时打开升级页面
     */
    public final void requestNoPayAds(int advert) {
        // Defaults to 0 when nothing has been stored yet, so any positive server version counts as
        // newer.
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
                // Written on every response, including failed or empty ones, before any field is
                // checked.
                PreferenceUtil.setLong("millis_ad_tag", System.currentTimeMillis());
                if (response != null
                        && response.getData() != null
                        && response.getCode() == 0
                        && response.getData().getType() == 1
                        && response.getData().getNewVersion() > 0) {
                    // The server version is saved before the comparison, so a version is only
                    // acted on once. advertVersion still holds the value read before the request,
                    // so the check below compares against that older value.
                    PreferenceUtil.setInt("local_ad_tag", response.getData().getNewVersion());
                    if (response.getData().getNewVersion() <= advertVersion)
                        return;

                    String compareNewVer = "ads_apk_tag" + response.getData().getNewVersion();
                    int compare = PreferenceUtil.getInt(compareNewVer);
                    // 0 means this version has never been shown, and 2 means it already was. In
                    // debug builds the page opens every time.
                    if (compare <= 1 || MyLog.isDebug) {
                        ARouter.getInstance().build("/upgrade_page/activity_upgrade")
                                .withParcelable("key_object", response.getData())
                                .withString("key_text", "CheJinJing")
                                .withInt("key_source", 0)
                                .navigation();
                        // Marks this version as shown, so later responses carrying the same
                        // version skip the page.
                        PreferenceUtil.setInt(compareNewVer, 2);

                        // This params shadows the outer map. It reports the version that was just
                        // shown.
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

                        AdManager.getInstance(false).show(MainViewModel.getSearchActivity(MainViewModel.this));
                    }
                }
            }
        });
    }

    /**
     * 请求北京五环今日尾号限行规则，并显示在信息栏
     */
    public final void requestBjLimitRule() {
        e.j.a.b.b("http://yw.jtgl.beijing.gov.cn/jgjxx/services/getRuleWithWeek")
                .execute(new d_2() {

                    @Override
                    public void onError(e.j.a.i.a<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(e.j.a.i.a<String> response) {
                        try {
                            if (response == null)
                                return;

                            BjLimitRule rule = JSON.parseObject(response.a(), BjLimitRule.class);
                            if (rule == null || rule.getResult() == null)
                                return;

                            // An empty result leaves infoText unchanged and queues no message 127.
                            int size = rule.getResult().size();
                            if (size <= 0)
                                return;

                            // The whole list from the response is stored first. Only today's entry
                            // is used for the text below.
                            MainViewModel.setLimitBeans(MainViewModel.this, rule.getResult());
                            //只取今天的限行信息
                            String weekText = CommonUtil.convertLongToStrDate(System.currentTimeMillis(), "yyyy年MM月dd日");
                            String limitNumber = null;
                            for (int i = 0; i < size; i++) {
                                BjLimitBean limitBean = (BjLimitBean) rule.getResult().get(i);
                                if (weekText.equals(limitBean.getLimitedTime())) {
                                    limitNumber = limitBean.getLimitedNumber();
                                    break;
                                }
                            }

                            String carNumbers = PreferenceUtil.getString("last_car_numbers");
                            // Drops any pending message 127 so that only one is queued at a time.
                            // Every branch below posts it again after 15000 ms, which is 15 s.
                            uiHandler.removeMessages(127);
                            // A "no limit today" rule is shown the same way whatever car number is
                            // stored.
                            if ("不限行".equals(limitNumber)) {
                                infoText.set(MainViewModel.formatRouteTitle(MainViewModel.this, "五环今日尾号 不限行"));
                                uiHandler.sendEmptyMessageDelayed(127, 15000L);
                                return;
                            }

                            // With no stored car number, the rule is shown without a warning.
                            if (TextUtils.isEmpty(carNumbers)) {
                                infoText.set(MainViewModel.formatRouteTitle(MainViewModel.this, String.format("五环今日尾号限行 %s", limitNumber)));
                                uiHandler.sendEmptyMessageDelayed(127, 15000L);
                                return;
                            }

                            // A stored number that starts with a digit must appear whole inside
                            // today's rule; otherwise "0" is looked for instead. For example, "3"
                            // against "3和8" takes the warning branch.
                            if (limitNumber.contains(Character.isDigit(carNumbers.charAt(0)) ? carNumbers : "0")) {
                                infoVisibility.set(1);
                                infoText.set(MainViewModel.formatRouteTitle(MainViewModel.this, String.format("警告！五环今日尾号限行 %s", limitNumber)));
                                uiHandler.sendEmptyMessageDelayed(127, 15000L);
                            } else {
                                infoText.set(MainViewModel.formatRouteTitle(MainViewModel.this, String.format("五环今日尾号限行 %s", limitNumber)));
                                uiHandler.sendEmptyMessageDelayed(127, 15000L);
                            }
                        } catch (Exception e) {
                            MyLog.printError(e);
                            CrashReporter.report(e, "reqBjLimitRule");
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
        // minCreateUts is sent only when a timestamp was stored earlier. Without it the count is
        // not limited by time.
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
                    // The listener is attached only when the count is positive. Later values from
                    // the bus overwrite the count directly.
                    if (cameraReviewCount.get() > 0) {
                        LiveEventBus.get("camera_review_read_msg", Integer.class)
                                .observe(MainViewModel.getLifecycleOwnerRef(MainViewModel.this), new Observer<Integer>() {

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
        // The listener is attached before the order is placed, so a success event posted during
        // payment is not missed.
        LiveEventBus.get("navi_route_pay_success")
                .observe(mLifecycleOwner, new Observer<Object>() {

                    @Override
                    public void onChanged(Object payResult) {
                        // Acts only while the pending dialog is showing. Clearing it to null makes
                        // repeated success events do nothing.
                        if (MainViewModel.getPendingTask(MainViewModel.this) != null
                                && MainViewModel.getPendingTask(MainViewModel.this).isShowing()) {
                            MainViewModel.getPendingTask(MainViewModel.this).dismiss();
                            MainViewModel.setPendingTask(MainViewModel.this, null);
                            if (MainViewModel.getDriveTimes(MainViewModel.this) != null) {
                                MainViewModel.getDriveTimes(MainViewModel.this).setHasPayRecord(true);
                            }
                            MainViewModel.setAutoZoom(MainViewModel.this, false);
                            MainViewModel.restartLocation(MainViewModel.this);
                            MainViewModel.hideRouteDetails(MainViewModel.this);
                        }
                    }
                });

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userId", AppState.currentUser.getUserId());
        params.put("userAutoId", AppState.currentUser.getId());
        // The fee is encrypted as its decimal string, for example 5 becomes "5".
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
                    NaviHelper.startWxPay(MainViewModel.getMapViewActivity(MainViewModel.this), 2, response.getData().getAppRsp());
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

        InputtipsQuery query = new InputtipsQuery(inputKey.get(), "010");
        query.setCityLimit(false);
        // mLifecycleOwner must be an Activity here, or the cast throws.
        Inputtips inputTips = new Inputtips((Activity) mLifecycleOwner, query);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {

            @Override
            public void onGetInputtips(List<Tip> list, int rCode) {
                MyLog.d("onGetInputtips() called with: list = [" + list + "], rCode = [" + rCode + "]");
                // A null list keeps the previous tips on screen.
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
        // With no server-issued id, the local device id is sent as deviceId. Otherwise the stored
        // id is kept as deviceId and the local one goes in currDeviceId.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CommonUtil.getDeviceId();
        } else {
            user.setCurrDeviceId(CommonUtil.getDeviceId());
        }
        user.setDeviceId(deviceId);
        user.setDeviceTag(CommonUtil.getUUID());
        user.setVersion(CommonUtil.getVersionCode(BaseApplication.getAppContext()));
        // A returning user is set as currentUser before the insert request, so the update check
        // below has a user id. New users go through initUser instead.
        if (!TextUtils.isEmpty(pref_user_id)) {
            user.setId(PreferenceUtil.getString("uid_auto_increment"));
            user.setUserId(pref_user_id);
            AppState.currentUser = user;
            MyLog.print("MapConfig.sUser111:" + AppState.currentUser);

            final ArrayMap<String, String> params = new ArrayMap<>();
            params.put("channel", AppState.token);
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                // Locale.ROOT keeps lowercasing independent of the device locale, for example
                // under a Turkish locale.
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

        EasyHttp.doPostDES("chejinjing/user_insert.php", user, new GenericsCallback<User>() {

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                showNetError();
                MainViewModel.clearLocationMarkers(MainViewModel.this);
            }

            @Override
            public void onResponse(BaseResponse<User> response) {
                if (response.getCode() == 0 && response.getData() != null) {

                    // The server's user replaces the local one, and its ids are stored for the
                    // next launch.
                    AppState.currentUser = response.getData();
                    PreferenceUtil.setString("uid_auto_increment", response.getData().getId());
                    PreferenceUtil.setString("user_id", response.getData().getUserId());
                    MyLog.print("MapConfig.sUser222:" + AppState.currentUser);
                    MainViewModel.refreshNaviState(MainViewModel.this);

                    // playAds 3 means auto zoom with the map visible, and 2 means auto zoom with
                    // the map hidden. Any other positive value means no auto zoom with the map
                    // visible. A value of 0 or below clears the overlays.
                    if (AppState.currentUser.getPlayAds() > 0) {
                        if (AppState.currentUser.getPlayAds() == 3) {
                            MainViewModel.setAutoZoom(MainViewModel.this, true);
                            MainViewModel.setMapVisible(MainViewModel.this, true);
                        } else if (AppState.currentUser.getPlayAds() == 2) {
                            MainViewModel.setAutoZoom(MainViewModel.this, true);
                            MainViewModel.setMapVisible(MainViewModel.this, false);
                        } else {
                            MainViewModel.setAutoZoom(MainViewModel.this, false);
                            MainViewModel.setMapVisible(MainViewModel.this, true);
                        }
                    } else {
                        MainViewModel.clearOverlays(MainViewModel.this);
                    }

                    // For VIP users the stored level is the VIP source, or 0 when the source is 0
                    // or below.
                    if (AppState.currentUser.fetchVipLeftMillis() > 0) {
                        if (AppState.currentUser.getVipSource() > 0) {
                            PreferenceUtil.setInt("vip_source_level", AppState.currentUser.getVipSource());
                        } else {
                            PreferenceUtil.setInt("vip_source_level", 0);
                        }
                        PreferenceUtil.setInt("TIMES_NO_ADS", 3);
                    } else {
                        int activeLevel = AppState.currentUser.obtainUserActiveLevel();
                        // For users who are not VIP the stored level is always negative. A level
                        // of 2 is stored as -2, and a level of 0 or below is stored as -1.
                        activeLevel *= -1;
                        PreferenceUtil.setInt("vip_source_level", activeLevel < 0 ? activeLevel : -1);
                        MainViewModel.hideRouteDetails(MainViewModel.this);
                    }

                    // A stored value above 0 resumes the route payment. Anything else clears it.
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

                    // Users with more than 3 logins who registered over a week ago also get
                    // TIMES_NO_ADS set to 3. 604800000 ms equals 7 days.
                    if (AppState.currentUser.getLoginTimes() > 3) {
                        //注册超过一周
                        if (System.currentTimeMillis() - AppState.currentUser.getCreateMillis() > 604800000L) {
                            PreferenceUtil.setInt("TIMES_NO_ADS", 3);
                        }
                    }

                    if (AppState.currentUser.getLoginTimes() > 3) {
                        MainViewModel.refreshMapView(MainViewModel.this);
                        // The flag is set only when a saved route was reset in this branch.
                        // Otherwise this branch runs again on the next login.
                        if (TextUtils.isEmpty(PreferenceUtil.getString("last_car_numbers"))
                                && !PreferenceUtil.getBoolean("dialog_set_car_last_num")) {
                            if (MainViewModel.isRouteSaved(MainViewModel.this)) {
                                MainViewModel.resetRouteState2(MainViewModel.this);
                                PreferenceUtil.setBoolean("dialog_set_car_last_num", true);
                            }
                        } else {
                            if (MainViewModel.isRouteSaved(MainViewModel.this)) {
                                MainViewModel.resetNaviState2(MainViewModel.this);
                            }
                        }
                    }
                    MainViewModel.refreshRouteList(MainViewModel.this);
                } else {
                    MainViewModel.clearLocationMarkers(MainViewModel.this);
                }
            }
        });
    }

    /**
     * 查询用户是否规划过付费路线，本地已有记录时不再请求
     */
    public final void requestMakeRouteCount() {
        // Cached per user id: 1 means routes were made, -1 means none, 0 means never asked. Any
        // non-zero value skips the request.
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
                    // vip_history is only ever set to 1 here and never cleared.
                    if (response.getData().getVipHistory() > 0) {
                        //曾经开通过VIP的用户
                        PreferenceUtil.setInt("vip_history" + AppState.currentUser.getUserId(), 1);
                    }

                    MainViewModel.isTrafficVisible(MainViewModel.this).set(NaviHelper.isShowPayFunction());
                }
            }
        });
    }
}
