/*
 * Shows a row whose text is built from the more-number of a MyPoiInfo, and wires its click
 * listener. Setters store the value, set a dirty bit, notify the property and request a rebind;
 * executeBindings reads and clears the bits under the lock and then updates only the tag and text
 * or only the listener, as the bits require.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.MyPoiInfo;

/**
 * Binding of layout/item_more: the row that expands the search results by the number it holds.
 * The root carries the row as its tag for the click listener.
 */
public class ItemMoreBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutItemRoot;

    @NonNull
    public final TextView tvMore;

    @Nullable
    protected MyPoiInfo item;

    @Nullable
    protected View.OnClickListener clickPoiListener;

    // 0x1: item, 0x2: clickPoiListener, 0x4: invalidate all
    public long mDirtyFlags = -1L;

    public ItemMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, for the root row and the text view, with no id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    public ItemMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.layoutItemRoot = (LinearLayout) bindings[0];
        this.layoutItemRoot.setTag(null);
        this.tvMore = (TextView) bindings[1];
        this.tvMore.setTag(null);
        setRootTag(root);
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
        // Id 3 is the item and id 2 the listener; any other id makes setVariable return false.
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
        // Id 3 matches the id setVariable routes to setItem.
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
        // Runs when the item bit (0x1) or invalidate-all bit (0x4) is set; setting only the
        // listener gives flags 0x2 and skips it.
        if ((dirtyFlags & 0x5L) != 0) {
            this.layoutItemRoot.setTag(item);
            // The count is formatted into the more_format string from the text view's own
            // resources; with an item whose getMoreNum is 7 the argument is 7, and with a null
            // item it falls back to 0 instead of failing.
            TextViewBindingAdapter.setText(this.tvMore, this.tvMore.getResources().getString(R.string.more_format, item != null ? item.getMoreNum() : 0));
        }
        // The listener is set on the root only, where it can read the item from the tag set above.
        if ((dirtyFlags & 0x6L) != 0) {
            this.layoutItemRoot.setOnClickListener(this.clickPoiListener);
        }
    }
}
