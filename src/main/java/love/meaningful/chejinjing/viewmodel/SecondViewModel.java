/*
 * Backs the app's second main page through data-binding observables. On creation it copies the
 * shared server config and current user out of AppState. It then derives the VIP status text, the
 * unread review-message count, a red-point flag and the ad visibility, and subscribes to
 * LiveEventBus events that refresh these while mLifecycleOwner is alive. Each resume re-reads the
 * pay-feature flag and, once the promoted Xbw app is installed after a download or store jump,
 * asks the server to grant VIP and refetches VIP data. One click listener routes tappable views by
 * id to an activity, dialog or download. VIP text is always rebuilt from AppState.currentUser, so
 * refreshes write there first and then call updateVipTextNow.
 */
package love.meaningful.chejinjing.viewmodel;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.ads.NaviHelper;
import app.state.AppState;
import common.listener.DialogCallback;
import app.core.widget.dialog.PrivacyDialog;
import app.core.widget.dialog.span.ClickSpan;

import java.util.Locale;
import java.util.Map;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.RspCameraReviewMsg;
import love.meaningful.chejinjing.bean.RspResultBasic;
import love.meaningful.chejinjing.bean.ServerConfig;
import love.meaningful.chejinjing.bean.User;
import love.meaningful.chejinjing.ui.AdminMakeRouteActivity;
import love.meaningful.chejinjing.ui.CameraReviewMsgListActivity;
import love.meaningful.chejinjing.ui.CameraSearchActivity;
import love.meaningful.chejinjing.ui.InviteFriendActivity;
import love.meaningful.chejinjing.ui.SaySayActivity;
import love.meaningful.chejinjing.ui.SettingActivity;
import love.meaningful.chejinjing.ui.VideoCourseActivity;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.mvvm.BaseAppViewModel;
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
 * Expects AppState.currentUser to be set before onCreate, onResume, most clicks and refreshVipData
 * run, as each reads it directly; mLifecycleOwner and getActivity come from BaseAppViewModel.
 */
public class SecondViewModel extends BaseAppViewModel {
    public final ObservableField<String> vipStatusText = new ObservableField<>();
    public final ObservableField<String> faqButtonText = new ObservableField<>();
    /**
     * Numeric version code as text, set in onCreate; it suffixes the non-VIP ad tag and is sent
     * with device info.
     */
    private String versionCode;
    /**
     * Whole days rounded up, e.g. 36 hours gives 2; reset to 0 when no VIP time is left.
     */
    public final ObservableInt vipDaysLeft = new ObservableInt(0); // 剩余天数
    /**
     * Raw remaining milliseconds from fetchVipLeftMillis, refreshed together with the text.
     */
    public final ObservableLong vipLeftMillis = new ObservableLong(0);

    /**
     * -1 means no successful count response yet; the click handler treats any value not above 0 as
     * no unread messages.
     */
    public final ObservableInt reviewMsgCount = new ObservableInt(-1);//审核结果消息数目
    /**
     * Holds the same object as AppState.serverConfig, so defaults written through it in onCreate
     * change the shared config too.
     */
    public final ObservableField<ServerConfig> serverConfig = new ObservableField<>();
    public ObservableField<User> user = new ObservableField<>();
    /**
     * True only when the server's drive timestamp is newer than the stored one; see onCreate.
     */
    public final ObservableBoolean redPointVisible = new ObservableBoolean(false);
    /**
     * False when the brand check in onCreate matches.
     */
    public final ObservableBoolean notHuaweiDevice = new ObservableBoolean(true);
    /**
     * Mirrors NaviHelper.isShowPayFunction, re-read on each resume.
     */
    public final ObservableBoolean featureEnabled = new ObservableBoolean(false);

    public SecondViewModel() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before getAdTag is used further down, since the non-VIP ad tag embeds this
        // value.
        versionCode = String.valueOf(CommonUtil.getVersionCode(BaseApplication.getAppContext()));
        serverConfig.set(AppState.serverConfig);

        user.set(AppState.currentUser);

        updateVipTextNow();


        // Asynchronous; the count arrives later on the callback and may also be replaced by a
        // camera_review_read_msg event.
        loadReviewMsgCount();

        if (serverConfig.get() != null) {
            // Stored timestamp of the last drive notice seen. Writing the server value back at
            // once means the point shows once per newer value, and the next onCreate hides it
            // until the server moves the timestamp forward again.
            long driveMillis = PreferenceUtil.getLong("red_point_drive_millis");
            if (serverConfig.get().getDriveMillis() > driveMillis) {
                redPointVisible.set(true);
                PreferenceUtil.setLong("red_point_drive_millis", serverConfig.get().getDriveMillis());
            } else {
                redPointVisible.set(false);
            }

            // Fills a default drive title into the shared config when the server sent none.
            if (TextUtils.isEmpty(serverConfig.get().getDriveTitle())) {
                serverConfig.get().setDriveTitle("一般法定节假日举行");
            }

            // With no FAQ URL the button reads as a feedback entry instead of the key_faq string.
            if (TextUtils.isEmpty(serverConfig.get().getFaqUrl())) {
                faqButtonText.set("问题意见反馈");
            } else {
                faqButtonText.set(BaseApplication.getAppContext().getString(R.string.key_faq));
            }

        }

        String brand = Build.BRAND;
        String lowerBrand = TextUtils.isEmpty(brand)?null:brand.toLowerCase(Locale.ROOT);
        // Compares both the lowercase brand and AppState.token against the same fixed string; an
        // empty or null brand becomes null, fails its comparison and leaves the decision to the
        // token.
        if ("huawei".equals(AppState.token) || "huawei".equals(lowerBrand)) {
            notHuaweiDevice.set(false);
        } else {
            notHuaweiDevice.set(true);
        }

        // All five subscriptions are bound to mLifecycleOwner, so they stop delivering once that
        // owner is destroyed.
        LiveEventBus
                .get("vip_pay_success")
                .observe(mLifecycleOwner, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        refreshVipData();
                    }
                });

        // This event carries no user, so the current object is only re-announced to the bindings
        // without being replaced.
        LiveEventBus
                .get("refresh_user_info")
                .observe(mLifecycleOwner, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        MyLog.print("event_refresh_user_info onChanged called");
                        user.notifyChange();
                    }
                });

        LiveEventBus
                .get("refresh_user_object", User.class)
                .observe(mLifecycleOwner, new Observer<User>() {
                    @Override
                    public void onChanged(User user) {
                        // ObservableField.set only notifies when the reference changes, so
                        // notifyChange follows to force a rebind even when the same User instance
                        // is posted again.
                        SecondViewModel.this.user.set(user);
                        SecondViewModel.this.user.notifyChange();
                    }
                });

        // Re-announces the user, then rebuilds the VIP text from AppState.currentUser rather than
        // from this field.
        LiveEventBus
                .get("vip_state_refresh")
                .observe(mLifecycleOwner, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        MyLog.print("event_vip_state_refresh onChanged called");
                        user.notifyChange();

                        updateVipTextNow();
                    }
                });

        LiveEventBus
                .get("camera_review_read_msg", Integer.class)
                .observe(mLifecycleOwner, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer count) {
                        reviewMsgCount.set(count);
                    }
                });

        // On a special channel the ad stays hidden for three days after AppState.launchTime
        // (3*24*3600*1000 = 259,200,000 ms). A device clock earlier than launchTime also hides it.
        // Otherwise it shows only if the ad tag was never set to 1 and no Xbw package is
        // installed. When no branch sets it, adVisible keeps its initial false.
        if (NaviHelper.isSpecialChannel() && System.currentTimeMillis() < AppState.launchTime + 3 * 24 * 3600 * 1000L) {
            adVisible.set(false);
        } else if (System.currentTimeMillis() < AppState.launchTime){
            adVisible.set(false);
        } else {
            if (PreferenceUtil.getInt(getAdTag(), 0) == 0 && !isXbwInstalled()) {
                adVisible.set(true);
            }
        }
        // 1 when the ad is shown, 0 otherwise
        adVisibility.set(adVisible.get() ? 1 : 0);

        NaviHelper.uploadDeviceInfoOnce(versionCode);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-evaluated on every resume so the binding follows changes made while another screen
        // was open.
        updateFeatureFlag();


        // The download state goes from 0 to 1 when a download completes or the store is opened,
        // then from 1 to 2 after the server answers below. So the grant request is sent on each
        // resume while the state is 1 and a matching package is installed, and stops once any
        // response arrives.
        if (PreferenceUtil.getInt("download_xbw_from_cjj_ads", 0) == 1 && isXbwInstalled()) {
            int isSendVip = 0;
            if (AppState.currentUser.fetchVipLeftMillis() > 0) {
                isSendVip = 1;
            }
            // The vipSource parameter is sent only for users who already have VIP time left; other
            // users get no vipSource key at all.
            int vipSource = -1;
            if (isSendVip != 0) {
                vipSource = AppState.currentUser.getVipSource();
            }
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("userId", AppState.currentUser.getUserId());
            params.put("userAutoId", AppState.currentUser.getId());
            params.put("adAppName", "CJJ");
            if (isSendVip != 0) {
                params.put("vipSource", vipSource);
            }
            EasyHttp.doPostSingleDES("chejinjing/send_vip_by_download_ad_app.php", params, new GenericsCallback<RspResultBasic>() {
                @Override
                public void onResponse(BaseResponse<RspResultBasic> response) {
                    // Written before the result is checked, so a rejected claim is not sent again
                    // either.
                    PreferenceUtil.setInt("download_xbw_from_cjj_ads", 2);
                    if (response != null && response.getData() != null) {
                        if (!TextUtils.isEmpty(response.getData().getResultMsg())) {
                            UiUtils.showLongToast(response.getData().getResultMsg());
                        }
                        // VIP data is refetched only on result code 0; any non-empty resultMsg is
                        // shown as a long toast whatever the code.
                        if (response.getData().getResultCode() == 0) {
                            refreshVipData();
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests only a count (onlyCount "1") of this user's camera review messages, identified by
     * both id and userId.
     */
    private void loadReviewMsgCount() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", AppState.currentUser.getId());
        map.put("userId", AppState.currentUser.getUserId());
        // When this stored time is positive it goes out as minCreateUts, bounding the count by
        // creation time; at zero or below no lower bound is sent.
        long unReadMillis = PreferenceUtil.getLong("camera_review_msg_unread_millis3");
        if (unReadMillis > 0) {
            map.put("minCreateUts", String.valueOf(unReadMillis));
        }
        map.put("onlyCount", "1");

        EasyHttp.doPostSingleDES("chejinjing/camera_review_msg_list_select.php", map, new GenericsCallback<RspCameraReviewMsg>() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
            }

            @Override
            public void onResponse(BaseResponse<RspCameraReviewMsg> response) {
                // Failed or empty responses leave the count unchanged, which stays -1 until a
                // first success.
                if (response != null && response.getCode() == 0 && response.getData() != null) {
                    reviewMsgCount.set(response.getData().getNumber());
                }
            }
        });
    }

    /**
     * Rebuilds the VIP label from AppState.currentUser. Rounded-up day thresholds pick between an
     * hours count, an urgent renewal text, a warning, a plain day count and a generic VIP text.
     */
    private void updateVipTextNow() {
        long leftMillis = AppState.currentUser.fetchVipLeftMillis();
        vipLeftMillis.set(leftMillis);
        String text;
        if (leftMillis > 0) {
            // Integer division plus 1 counts a partial day as whole. For example, 1.5 days
            // (129,600,000 ms) gives 1+1 = 2, while exactly 2 days (172,800,000 ms) gives 3.
            int leftDays = (int) (leftMillis / (24 * 3600 * 1000)) + 1;
            vipDaysLeft.set(leftDays);
            if (leftDays < 2) {
                // Below one counted day the label switches to hours, also rounded up: 10 hours
                // (36,000,000 ms) gives 10+1 = 11.
                long hours = leftMillis / (3600 * 1000) + 1;
                text = String.format("只剩%d小时立即续费", hours);
            } else if (leftDays < 3) {
                text = String.format("只剩%d天立即续费", leftDays);
            } else if (leftDays < 6) {
                text = String.format("VIP只剩%d天", leftDays);
            } else if (leftDays < 15) {
                text = String.format("VIP剩余%d天", leftDays);
            } else {
                text = "已享受VIP特权";
            }
        } else {
            // 没开通，或者到期为
            vipDaysLeft.set(0);
            // A positive end time with no time left means VIP existed and lapsed; zero or less
            // means it was never opened.
            long toMillis = AppState.currentUser.getVipToMillis();
            if (toMillis > 0) {
                text = "VIP已过期";
            } else {
                text = "点亮VIP";
            }
        }
        vipStatusText.set(text);
    }

    /**
     * Dispatches on view id through one if/else chain, and an unmatched id does nothing. The
     * activity is fetched again on every click.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentActivity activity = getActivity();
            if (R.id.vEveryoneSay == v.getId()) {
                Intent intent = new Intent(activity, SaySayActivity.class);
                activity.startActivity(intent);
            } else if (R.id.layoutVIP == v.getId()) {
                NaviHelper.startVip(activity, "SecondAty");
            } else if (R.id.vSearchCameras == v.getId()) {
                Intent searchIntent = new Intent(activity, CameraSearchActivity.class);
                activity.startActivity(searchIntent);
            } else if (R.id.vUploadDriveAgainst == v.getId()) {
                // Dialog for reporting a new camera. The warning-colored underlined phrase opens
                // camera search, and confirm copies the customer-service ID from
                // AppState.serverConfig to the clipboard.
                PrivacyDialog dialog = new PrivacyDialog(getActivity());
                dialog.show();
                SpannableUtils boldSpannable = new SpannableUtils();
                int colorWarn = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.btn_bg_warn_color);
                boldSpannable
                        .append("由于北京拍摄外地车摄像头偶有增加，若您意外产生违章，请上报新的摄像头位置。防止其他外地车车主再次产生违章，互帮互助。\n上报六环内及通州违章得VIP，1分100元送3个月；0分0元送1个月；六环外暂不赠送，不限次数建议您办证。\n请先在本页面，")
                        .append("点击搜索摄像头")
                        .setForegroundColor(colorWarn)
                        .setUnderline()
                        .setClickSpan(new ClickSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent searchIntent = new Intent(activity, CameraSearchActivity.class);
                                activity.startActivity(searchIntent);
                            }
                        })
                        .append("，搜索是否已经存在。").setForegroundColor(colorWarn)
                        .append("摄像头位置必须为新增！")
                        .append("\n上报请添加客服微信：" + AppState.serverConfig.getServiceWxId() + "，")
                        .append("发送12123违章截图及车友ID。");
                dialog.reset();
                dialog.setContent("上报违章", boldSpannable.create(), "取消", "复制微信号", true ,true);
                dialog.setCallback(new DialogCallback() {
                    @Override
                    public void onCancel() { }
                    @Override
                    public void onConfirm() {
                        // copy wechat
                        CommonUtil.copy(activity, AppState.serverConfig.getServiceWxId());
                        UiUtils.showToast("已复制微信号");
                    }
                });
                ReportEvent.onEvent("ClickUploadDriveAgainst");
            } else if (R.id.vInstructions == v.getId()) {
                Intent intent = new Intent(activity, VideoCourseActivity.class);
                intent.putExtra("key_source", "SecondAty");
                activity.startActivity(intent);
            } else if (R.id.vHelpMeMakeRoute == v.getId()) {
                NaviHelper.startHelpMakeRoute(activity, 4);
            } else if (R.id.vGoSetting == v.getId()) {
                activity.startActivity(new Intent(activity, SettingActivity.class));
                ReportEvent.onEvent("GoSetting");
            } else if (R.id.vInviteFriend == v.getId()) {
                Intent intent = new Intent(activity, InviteFriendActivity.class);
                intent.putExtra("key_source", "SecondAty");
                activity.startActivity(intent);
            } else if (R.id.tvUserId == v.getId() || R.id.tvKeyUserId == v.getId()) {
                PrivacyDialog dialog = new PrivacyDialog(activity);
                dialog.show();

                int months = AppState.getInviteVipMonthOrDefault();
                SpannableUtils boldSpannable = new SpannableUtils();
                boldSpannable
                        .append("一个手机设备一个ID账号。\n"
                                + "您如果邀请好友，请将您的ID号告知好友，他在邀请码处输入您的ID号，您享"+ months +"个月VIP特权。\n\n建议VIP用户")
                        .append("绑定微信").setClickSpan(new ClickSpan(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.dialog_message_color)) {
                            @Override
                            public void onClick(View widget) {
                                NaviHelper.startSettingActivity(activity);
                            }
                        })
                        .append("，换手机后再次绑定微信可同步数据。");
                dialog.reset();
                dialog.setContent("ID说明", boldSpannable.create(), "我知道了", "复制ID号", true ,true);
                dialog.setCallback(new DialogCallback() {
                    @Override
                    public void onCancel() { }
                    @Override
                    public void onConfirm() {
                        CommonUtil.copy(activity, String.valueOf(AppState.currentUser.getUserId()));
                        UiUtils.showToast("ID号已复制");
                    }
                });
                // Each tap also uploads device info, passing the numeric version code and its
                // string form.
                ReportEvent.onEvent("ClickMyUserId");
                //手机设备信息
                NaviHelper.uploadDeviceInfo(null, CommonUtil.getVersionCode(BaseApplication.getAppContext()), versionCode);
            } else if (R.id.vHelpOthersMakeRoute == v.getId()) {
                activity.startActivity(new Intent(activity, AdminMakeRouteActivity.class));
            } else if (R.id.layoutMyAd == v.getId() || R.id.tvDownloadXbwApp == v.getId()) {
                // Marks the ad tag as handled so the ad stays hidden from the next onCreate on;
                // adVisible itself is not cleared here.
                PreferenceUtil.setInt(getAdTag(), 1);
                downloadApk();
                ReportEvent.onEvent("XbwDownloadFromCjjAd");
            } else if (R.id.tvGoMarket == v.getId()) {
                // Sets the download state to 1 before leaving for the store, so onResume sends the
                // grant request once the package is installed.
                PreferenceUtil.setInt("download_xbw_from_cjj_ads", 1);
                CommonUtil.goJumpMarket("xyz.ymyapp.xbw.nearme.gamecenter");
            } else if (R.id.ivAdClose == v.getId()) {
                // Persists the dismissal under the current tag and hides the ad immediately.
                PreferenceUtil.setInt(getAdTag(), 1);
                adVisible.set(false);
            } else if (R.id.layoutGoWxLogin == v.getId()) {
                NaviHelper.startSettingActivity(activity);
            } else if (R.id.ivHintMessage == v.getId() || R.id.tvMsgNumber == v.getId()) {
                Intent msgIntent = new Intent(activity, CameraReviewMsgListActivity.class);
                // key_type is 1 when a positive unread count is known and 0 otherwise, including
                // the -1 not-yet-loaded state.
                if (reviewMsgCount.get() > 0) {
                    msgIntent.putExtra("key_type", 1);
                } else {
                    msgIntent.putExtra("key_type", 0);
                }
                activity.startActivity(msgIntent);
            }
        }
    };

    /**
     * VIP users share one version-independent key, while other users get one per version. So a
     * non-VIP dismissal lasts only until the version code changes; for example, version 57 reads
     * "second_ads_tag_xbw_57".
     */
    private String getAdTag() {
        if (AppState.currentUser != null && AppState.currentUser.fetchVipLeftMillis() > 0) {
            return "second_ads_tag_xbw";
        }
        return "second_ads_tag_xbw_" + versionCode;
    }

    /**
     * Declared after the methods, but instance initializers run at construction, so these hold
     * their defaults before onCreate uses them.
     */
    public final ObservableBoolean adVisible = new ObservableBoolean(false);
    /**
     * Stays -1 until onCreate sets it to 0 or 1.
     */
    public final ObservableInt adVisibility = new ObservableInt(-1);

    /**
     * True if any of three package names is installed, checked in order and stopping at the first
     * hit.
     */
    private boolean isXbwInstalled() {
        boolean checkedXbw = CommonUtil.checkHasInstalledApp("xyz.ymyapp.xbw.nearme.gamecenter");
        if(checkedXbw) {
            return true;
        }
        checkedXbw = CommonUtil.checkHasInstalledApp("love.enjoyable.childhood.xbw");
        if(checkedXbw) {
            return true;
        }
        checkedXbw = CommonUtil.checkHasInstalledApp("love.enjoyable.childhood.xbw.nearme.gamecenter");
        if(checkedXbw) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing without a server config. Otherwise it passes the configured APK URL and a
     * callback that moves the download state to 1 for onResume.
     */
    private void downloadApk() {
        if (AppState.serverConfig == null) {
            return;
        }
        CommonUtil.downloadApk(getActivity(), AppState.serverConfig.getApkUrlXbw(), "XiaoBaWang", new Runnable() {
            @Override
            public void run() {
                PreferenceUtil.setInt("download_xbw_from_cjj_ads", 1);
            }
        });
    }

    private void updateFeatureFlag() {
        featureEnabled.set(NaviHelper.isShowPayFunction());
    }

    /**
     * Posts the user id, copies the returned VIP fields into AppState.currentUser via setVipDatas,
     * then rebuilds the text; failed or empty responses change nothing.
     */
    private void refreshVipData() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", AppState.currentUser.getId());
        EasyHttp.doPostDES("chejinjing/vip_select.php", map, new GenericsCallback<User>() {

            @Override
            public void onResponse(BaseResponse<User> response) {
                if (response != null && response.getCode() == 0 && response.getData() != null) {
                    AppState.currentUser.setVipDatas(response.getData());
                    updateVipTextNow();
                }
            }

        });
    }
}
