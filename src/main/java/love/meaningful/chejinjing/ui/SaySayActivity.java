/*
 * Hosts a data-bound page whose title and banner depend on the "key_type" extra. Type 1 titles it
 * as the user's own posts and may add a banner ad. Any other value titles it as everyone's posts
 * and shows no banner.
 */
package love.meaningful.chejinjing.ui;

import android.os.Bundle;

import app.ads.BannerAdHelper;
import app.databinding2.SaySayBinding;
import app.state.AppState;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.viewmodel.SaySayViewModel;
import love.meaningful.impl.mvvm.BaseAppMVVMActivity;
import love.meaningful.impl.utils.MyLog;

public class SaySayActivity extends BaseAppMVVMActivity<SaySayBinding, SaySayViewModel> {
    private BannerAdHelper adsBanner;

    @Override
    public int getVariableId() {
        return 7;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_say_say;
    }

    @Override
    public SaySayViewModel createViewModel() {
        return new SaySayViewModel();
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("key_type", 0);
        if (type == 1) {
            mBinding.titleBar.setLeftTitle("我发布的说说");
        } else {
            mBinding.titleBar.setLeftTitle("大家说什么");
        }
        // The banner appears only for type 1, and only when the user has no VIP time left or the
        // build is debug. This reads AppState.currentUser, so type 1 requires a logged-in user.
        if (type == 1 && (AppState.currentUser.fetchVipLeftMillis() <= 0 || MyLog.isDebug)) {
            adsBanner = new BannerAdHelper(this, mBinding.adContainer, "YOUR_AD_SLOT_ID");
        }
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed and released before super.onDestroy tears down the page.
        if (adsBanner != null) {
            adsBanner.destroyAd();
            adsBanner = null;
        }
        super.onDestroy();
    }
}
