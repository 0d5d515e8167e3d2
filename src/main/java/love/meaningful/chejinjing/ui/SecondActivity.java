/*
 * Hosts a data-bound page with a hidden admin item and an optional banner ad. The admin item shows
 * at start when the stored "admin_level" is positive. Repeated long presses on the logo either
 * hide it again or ask the server to confirm the user and reveal it. For users with no VIP time
 * left, or in debug, a banner is created once the view model makes the ad visible, and it is
 * hidden when VIP events report time left.
 */
package love.meaningful.chejinjing.ui;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.ads.BannerAdHelper;
import app.databinding2.SecondPageBinding;
import app.state.AppState;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.User;
import love.meaningful.chejinjing.viewmodel.SecondViewModel;
import love.meaningful.impl.BaseApplication;
import love.meaningful.impl.mvvm.BaseAppMVVMActivity;
import love.meaningful.impl.okhttp.BaseResponse;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.okhttp.GenericsCallback;
import love.meaningful.impl.utils.MyLog;
import love.meaningful.impl.utils.PreferenceUtil;

public class SecondActivity extends BaseAppMVVMActivity<SecondPageBinding, SecondViewModel> {
    private BannerAdHelper adsBanner;

    @Override
    public int getVariableId() {
        return 7;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_second;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        mBinding.vHelpMeMakeRoute.setKeyColorful(ContextCompat.getColor(this, R.color.btn_bg_warm_color));
        if (PreferenceUtil.getInt("admin_level", 0) > 0) {
            showAdminItem("admin_level");
        }
        // clickCount lives in this listener, so it restarts at 0 whenever the page is created. The
        // first long press does nothing. Example: press 2 asks the server and code 0 reveals the
        // item, then press 3 finds it visible and hides it, setting the level back to 0.
        mBinding.ivLogo.setOnLongClickListener(new View.OnLongClickListener() {

            private int clickCount;

            @Override
            public boolean onLongClick(View v) {
                clickCount++;
                if (clickCount > 1) {
                    if (PreferenceUtil.getInt("admin_level", 0) > 0 && mBinding.vHelpOthersMakeRoute.getVisibility() == View.VISIBLE) {
                        PreferenceUtil.setInt("admin_level", 0);
                        mBinding.vHelpOthersMakeRoute.setVisibility(View.GONE);
                    } else {
                        ArrayMap<String, Object> queryArgs = new ArrayMap<>();
                        // Reads AppState.currentUser without a check, so a logged-in user is
                        // required here.
                        queryArgs.put("userId", AppState.currentUser.getUserId());
                        queryArgs.put("millis", System.currentTimeMillis());
                        queryArgs.put("userAutoId", AppState.currentUser.getId());
                        EasyHttp.doPostDES("chejinjing/admin_is_route_maker.php", queryArgs, new GenericsCallback<User>() {

                            @Override
                            public void onResponse(BaseResponse<User> response) {
                                if (response != null && response.getCode() == 0) {
                                    showAdminItem("admin_level");
                                }
                            }

                        });
                    }
                }
                return true;
            }

        });
    }

    /**
     * Stores 1 under the key and shows and colors the item. It is used both at start and after the
     * server confirms.
     */
    private void showAdminItem(String key) {
        PreferenceUtil.setInt(key, 1);
        mBinding.vHelpOthersMakeRoute.setVisibility(View.VISIBLE);
        mBinding.vHelpOthersMakeRoute.setKeyColorful(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.btn_bg_warm_color));
    }

    /**
     * mViewModel is assigned here, before returning, so the callback can read adVisibility.
     * Without a user, and outside debug, no callback is added and the ad never loads.
     */
    @Override
    public SecondViewModel createViewModel() {
        mViewModel = new SecondViewModel();
        if ((AppState.currentUser != null && AppState.currentUser.fetchVipLeftMillis() <= 0) || MyLog.isDebug) {
            mViewModel.adVisibility.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    if (mViewModel.adVisibility.get() == View.VISIBLE) {
                        // Runs on every change that leaves adVisibility at VISIBLE, and each run
                        // schedules a new banner and adds new observers.
                        initAdsView();
                    }
                }

            });
        }
        return mViewModel;
    }

    private void initAdsView() {
        // Checked again because VIP time may have changed since createViewModel.
        if (AppState.currentUser.fetchVipLeftMillis() <= 0 || MyLog.isDebug) {
            // The banner is built 100 ms later, unless the page is gone by then. Until then
            // adsBanner is null, and the VIP observers below skip hiding.
            mBinding.ivLogo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed()) {
                        adsBanner = new BannerAdHelper(SecondActivity.this, mBinding.layoutAdBanner, mBinding.ivLogo);
                    }
                }
            }, 100);
            // Tied to this activity's lifecycle. It hides the banner only if the payment actually
            // left the user with VIP time.
            LiveEventBus.get("vip_pay_success").observe(this, new androidx.lifecycle.Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    if (AppState.currentUser.fetchVipLeftMillis() > 0) {
                        if (adsBanner != null) {
                            adsBanner.hideBanner();
                        }
                    }
                }
            });
            // Same rule as the payment event, for a login that reports VIP status. The Boolean
            // value itself is not read; only the user's remaining VIP time decides.
            LiveEventBus.get("login_is_vip", Boolean.class).observe(this, new androidx.lifecycle.Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (AppState.currentUser.fetchVipLeftMillis() > 0) {
                        if (adsBanner != null) {
                            adsBanner.hideBanner();
                        }
                    }
                }
            });
        }
    }

}
