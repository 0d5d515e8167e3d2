/*
 * Hands the MVVM base activity its layout, binding variable id and a new VideoCourseViewModel,
 * then sets the bound title bar's text in initialize.
 */
package love.meaningful.chejinjing.ui;

import android.os.Bundle;

import app.databinding2.VideoCourseDetailBinding;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.viewmodel.VideoCourseViewModel;
import love.meaningful.impl.mvvm.BaseAppMVVMActivity;

/** The video courses; key_source names the opener (analytics), key_type 1 the short course. */
public class VideoCourseActivity extends BaseAppMVVMActivity<VideoCourseDetailBinding, VideoCourseViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_course;
    }

    @Override
    public int getVariableId() {
        // The id under which the base class binds the view model into the layout.
        return 7;
    }

    @Override
    public VideoCourseViewModel createViewModel() {
        return new VideoCourseViewModel();
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        mBinding.titleBar.setLeftTitle("视频教程");
    }
}
