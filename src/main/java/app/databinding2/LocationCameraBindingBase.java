/*
 * Abstract base for the item_camera_new item binding. It holds the root layout and two text views
 * as final fields, plus two variables, a click listener and a LocationCamera. A subclass finds the
 * views and passes them in, and the constructor stores them once ViewDataBinding is set up.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import love.meaningful.chejinjing.bean.LocationCamera;

/** Views and variables of layout/item_camera_new. */
public abstract class LocationCameraBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvCreateDate;

    @NonNull
    public final TextView tvName;

    @Nullable
    protected View.OnClickListener onClick;

    @Nullable
    protected LocationCamera locationCamera;

    /**
     * The views arrive already found, so this class does no lookup of its own.
     */
    protected LocationCameraBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, TextView tvCreateDate, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tvCreateDate = tvCreateDate;
        this.tvName = tvName;
    }
}
