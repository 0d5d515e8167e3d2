/*
 * Hosts the About screen by handing the base MVVM activity its layout, binding variable id and a
 * new AboutViewModel. Once the base class calls initialize, it only sets the title bar text.
 */
package love.meaningful.chejinjing.ui;

import android.os.Bundle;

import app.databinding2.AboutBinding;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.viewmodel.AboutViewModel;
import love.meaningful.impl.mvvm.BaseAppMVVMActivity;

/** The About screen (activity_about), opened from the settings. */
public class AboutActivity extends BaseAppMVVMActivity<AboutBinding, AboutViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public int getVariableId() {
        return 7;
    }

    @Override
    public AboutViewModel createViewModel() {
        return new AboutViewModel();
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        // mBinding is ready by the time initialize runs, so the title bar can be set here.
        mBinding.titleBar.setLeftTitle("关于");
    }
}
