/*
 * Abstract base for the item_video_course item binding, holding its two image views, layout, two
 * text views and placeholder view, plus a VideoCourse and a click listener as variables. A
 * subclass finds the views and passes them in, and the constructor stores them after setting up
 * ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import love.meaningful.chejinjing.bean.VideoCourse;

/** Views and variables of layout/item_video_course. */
public abstract class VideoCourseItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView imgPlay;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView tvDescr;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View vHolder;

    /**
     * Nullable because an item binding can exist before its course is set.
     */
    @Nullable
    protected VideoCourse videoCourse;

    @Nullable
    protected View.OnClickListener onClick;

    protected VideoCourseItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imgPlay, ImageView ivCover, ConstraintLayout layout, TextView tvDescr,
            TextView tvTitle, View vHolder) {
        // The views arrive already found; only the base setup and field stores happen here.
        super(_bindingComponent, _root, _localFieldCount);
        this.imgPlay = imgPlay;
        this.ivCover = ivCover;
        this.layout = layout;
        this.tvDescr = tvDescr;
        this.tvTitle = tvTitle;
        this.vHolder = vHolder;
    }
}
