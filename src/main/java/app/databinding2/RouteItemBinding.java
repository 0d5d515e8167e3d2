/*
 * Abstract data-binding base for a route list item. It holds the route bean and the click and
 * long-click listeners as mutable fields, alongside final references to the icon, layout and text
 * views that the constructor stores once. This type has no bind logic, so any binding from the
 * fields to the views happens elsewhere.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import love.meaningful.chejinjing.db.entity.RouteBean;

public abstract class RouteItemBinding extends ViewDataBinding {
    /**
     * Not final and not set by the constructor, so it is null until something assigns it.
     */
    public RouteBean mRoute;

    /**
     * Like mLongClickListener, this is only held here; this type never attaches it to a view.
     */
    public View.OnClickListener mClickListener;

    public View.OnLongClickListener mLongClickListener;

    public final ImageView ivIcon1;

    public final ImageView ivIcon2;

    public final ImageView ivIcon3;

    public final ConstraintLayout layoutItem;

    public final ConstraintLayout layoutContainer;

    public final TextView tvRouteName;

    public final TextView tvFrom;

    public final TextView tvTo;

    public final TextView tvTime;

    public final TextView tvPrice;

    public final TextView tvStatus;

    public final TextView tvDistance;

    /**
     * Java requires each final view field to be assigned exactly once here. Three ImageViews and
     * seven TextViews appear in adjacent positions, so argument order decides which field gets
     * which view.
     */
    public RouteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivIcon1, ImageView ivIcon2, ImageView ivIcon3, ConstraintLayout layoutItem,
            ConstraintLayout layoutContainer, TextView tvRouteName, TextView tvFrom, TextView tvTo,
            TextView tvTime, TextView tvPrice, TextView tvStatus, TextView tvDistance) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon1 = ivIcon1;
        this.ivIcon2 = ivIcon2;
        this.ivIcon3 = ivIcon3;
        this.layoutItem = layoutItem;
        this.layoutContainer = layoutContainer;
        this.tvRouteName = tvRouteName;
        this.tvFrom = tvFrom;
        this.tvTo = tvTo;
        this.tvTime = tvTime;
        this.tvPrice = tvPrice;
        this.tvStatus = tvStatus;
        this.tvDistance = tvDistance;
    }
}
