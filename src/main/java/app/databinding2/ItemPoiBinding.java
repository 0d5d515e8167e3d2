/*
 * Shows one MyPoiInfo in a search list: title and snippet from its PoiItem, a distance text and a
 * selected state. The item is stored as the tag of the root and both route-to views, and one
 * listener is set on all three, so a click handler can tell the view from the item. Setters set
 * dirty bits and request a rebind; executeBindings clears the bits and updates only the changed
 * group.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.amap.api.services.core.PoiItem;

import app.ads.NaviHelper;
import love.meaningful.chejinjing.bean.MyPoiInfo;

/**
 * Binding of layout/item_poi: one place of a search, its address and distance. The root and the
 * "route to" views carry the place as their tag for the click listener.
 */
public class ItemPoiBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutItemRoot;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSnippet;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final ImageView ivRouteTo;

    @NonNull
    public final TextView tvRouteTo;

    @Nullable
    protected MyPoiInfo item;

    @Nullable
    protected View.OnClickListener clickPoiListener;

    // 0x1: item, 0x2: clickPoiListener, 0x4: invalidate all
    public long mDirtyFlags = -1L;

    public ItemPoiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one for each view field the next constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    public ItemPoiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.layoutItemRoot = (LinearLayout) bindings[0];
        this.layoutItemRoot.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvSnippet = (TextView) bindings[2];
        this.tvSnippet.setTag(null);
        this.tvDistance = (TextView) bindings[3];
        this.tvDistance.setTag(null);
        this.ivRouteTo = (ImageView) bindings[4];
        this.ivRouteTo.setTag(null);
        this.tvRouteTo = (TextView) bindings[5];
        this.tvRouteTo.setTag(null);
        setRootTag(root);
        // Marks all dirty so the first pass sets tags, texts, selection and listeners, even while
        // item and listener are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the item and id 2 the click listener, the same ids the setters pass to
        // notifyPropertyChanged.
        if (3 == variableId) {
            setItem((MyPoiInfo) variable);
        } else if (2 == variableId) {
            setClickPoiListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable MyPoiInfo item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setClickPoiListener(@Nullable View.OnClickListener clickPoiListener) {
        this.clickPoiListener = clickPoiListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyPoiInfo item = this.item;
        // Both values are read after the flags are taken, so a setter running later sets a fresh
        // bit for the next pass.
        View.OnClickListener clickPoiListener = this.clickPoiListener;
        // Mask 0x5 is the item or invalidate-all bit; after setItem alone the flags are 0x1, so
        // this group runs and the listener group (0x6) does not.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null item or a null PoiItem leads to null title and snippet rather than an
            // exception.
            PoiItem poiItem = item != null ? item.getPoiItem() : null;
            this.layoutItemRoot.setTag(item);
            // A null item shows as not selected.
            this.layoutItemRoot.setSelected(item != null && item.isSelected());
            // The route-to icon and text carry the same item as the root, so the shared listener
            // can find it from whichever view was clicked.
            this.ivRouteTo.setTag(item);
            this.tvRouteTo.setTag(item);
            TextViewBindingAdapter.setText(this.tvTitle, poiItem != null ? poiItem.getTitle() : null);
            TextViewBindingAdapter.setText(this.tvSnippet, poiItem != null ? poiItem.getSnippet() : null);
            // The distance text comes from NaviHelper.formatDistanceKm applied to the item's
            // distance; with no item the text is null.
            TextViewBindingAdapter.setText(this.tvDistance, item != null ? NaviHelper.formatDistanceKm(item.getDistance()) : null);
        }
        // Mask 0x6 is the listener or invalidate-all bit; all three views get the same listener,
        // null included.
        if ((dirtyFlags & 0x6L) != 0) {
            this.layoutItemRoot.setOnClickListener(clickPoiListener);
            this.ivRouteTo.setOnClickListener(clickPoiListener);
            this.tvRouteTo.setOnClickListener(clickPoiListener);
        }
    }
}
