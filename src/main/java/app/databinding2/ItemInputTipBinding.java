/*
 * Shows the name of one Tip in a row and wires the row's click listener. The setters, called
 * directly or through setVariable by id, store a value, set its dirty bit, notify the property and
 * request a rebind. executeBindings then applies only the groups whose bits are set, so changing
 * the tip leaves the listener untouched and the reverse.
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

import com.amap.api.services.help.Tip;

/**
 * Binding of layout/item_input_tip: one input tip. The root carries the tip as its tag for the
 * click listener.
 */
public class ItemInputTipBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutItemInputTip;

    @NonNull
    public final TextView tvName;

    @Nullable
    protected Tip item;

    @Nullable
    protected View.OnClickListener clickListener;

    // 0x1: item, 0x2: clickListener, 0x4: invalidate all
    public long mDirtyFlags = -1L;

    public ItemInputTipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, for the root row and the name text; no view needs an id lookup.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    public ItemInputTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.layoutItemInputTip = (LinearLayout) bindings[0];
        this.layoutItemInputTip.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass writes both the tip and the listener.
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
        // Id 3 stands for the tip and id 1 for the click listener; any other id returns false and
        // leaves the binding unchanged.
        if (3 == variableId) {
            setItem((Tip) variable);
        } else if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable Tip item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id that setVariable maps to setItem, so observers of id 3 learn
        // of the change.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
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
        Tip item = this.item;
        // Mask 0x5 is the item bit or the invalidate-all bit.
        if ((dirtyFlags & 0x5L) != 0) {
            this.layoutItemInputTip.setTag(item);
            // A null tip clears both the row's tag and the shown name, so a listener reading the
            // tag must expect null.
            TextViewBindingAdapter.setText(this.tvName, item != null ? item.getName() : null);
        }
        // Mask 0x6 is the listener bit or the invalidate-all bit; setting only the tip (flags 0x1)
        // skips this step.
        if ((dirtyFlags & 0x6L) != 0) {
            this.layoutItemInputTip.setOnClickListener(this.clickListener);
        }
    }
}
