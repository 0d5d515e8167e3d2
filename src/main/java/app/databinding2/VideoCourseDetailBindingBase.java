/*
 * Abstract base for the activity_video_course layout binding. It holds the button row, action
 * area, refresh layout, title bar and four tip text views as final fields, plus the
 * VideoCourseViewModel variable. A subclass finds the views and passes them to the constructor,
 * which first hands the binding component, root and local field count to ViewDataBinding and then
 * stores each view.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import love.meaningful.chejinjing.viewmodel.VideoCourseViewModel;
import love.meaningful.widgets.EasyRefreshLayout;
import love.meaningful.widgets.TopTitleBar;

/** Views and the view model of layout/activity_video_course. */
public abstract class VideoCourseDetailBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutButtons;

    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final EasyRefreshLayout refreshLayout;

    @NonNull
    public final TopTitleBar titleBar;

    @NonNull
    public final TextView tvTip1;

    @NonNull
    public final TextView tvTip2;

    @NonNull
    public final TextView tvTip3;

    @NonNull
    public final TextView tvHelperTip;

    /**
     * Protected and nullable: the binding exists before any view model is assigned.
     */
    @Nullable
    protected VideoCourseViewModel viewModel;

    protected VideoCourseDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout layoutButtons, ConstraintLayout actionLayout, EasyRefreshLayout refreshLayout,
            TopTitleBar titleBar, TextView tvTip1, TextView tvTip2, TextView tvTip3,
            TextView tvHelperTip) {
        // The local field count sizes the observable slots that a subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutButtons = layoutButtons;
        this.actionLayout = actionLayout;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
        this.tvTip3 = tvTip3;
        this.tvHelperTip = tvHelperTip;
    }
}
