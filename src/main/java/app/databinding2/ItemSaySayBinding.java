/*
 * Shows one SaySayBean as content, an optional reply and a formatted date, with click and
 * long-click listeners on the row. Each of the three setters sets its own dirty bit and requests a
 * rebind; executeBindings takes and clears the bits under the lock, then runs each of its three
 * groups only when that group's bit or the invalidate-all bit is set.
 */
package app.databinding2;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import love.meaningful.chejinjing.bean.SaySayBean;
import love.meaningful.impl.utils.CommonUtil;

/**
 * Binding of layout/item_say_say: one post, its reply and its date. The root carries the post as
 * its tag for the click and long-click listeners.
 */
public class ItemSaySayBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout layoutItemRoot;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvReply;

    @NonNull
    public final TextView tvDate;

    @Nullable
    protected SaySayBean item;

    @Nullable
    protected View.OnClickListener clickListener;

    @Nullable
    protected View.OnLongClickListener longClickListener;

    // 0x1: item, 0x2: clickListener, 0x4: longClickListener, 0x8: invalidate all
    public long mDirtyFlags = -1L;

    public ItemSaySayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, for the root and three text views, with no id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    public ItemSaySayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.layoutItemRoot = (LinearLayout) bindings[0];
        this.layoutItemRoot.setTag(null);
        this.tvContent = (TextView) bindings[1];
        this.tvContent.setTag(null);
        this.tvReply = (TextView) bindings[2];
        this.tvReply.setTag(null);
        this.tvDate = (TextView) bindings[3];
        this.tvDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the invalidate-all bit, which every group mask in
            // executeBindings includes.
            mDirtyFlags = 0x8L;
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
        // Id 3 is the item, id 1 the click listener and id 5 the long-click listener; other ids
        // return false.
        if (3 == variableId) {
            setItem((SaySayBean) variable);
        } else if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (5 == variableId) {
            setLongClickListener((View.OnLongClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable SaySayBean item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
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

    public void setLongClickListener(@Nullable View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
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
        SaySayBean item = this.item;
        // Mask 0x9 is the item or invalidate-all bit; setting only a listener skips the texts.
        if ((dirtyFlags & 0x9L) != 0) {
            String content = null;
            String reply = null;
            // With a null item, millis stays 0 and content and reply stay null, so the texts are
            // cleared and the date is still formatted from 0.
            long millis = 0;
            if (item != null) {
                content = item.getContent();
                reply = item.getReply();
                millis = item.getMillis();
            }
            this.layoutItemRoot.setTag(item);
            TextViewBindingAdapter.setText(this.tvContent, content);
            TextViewBindingAdapter.setText(this.tvReply, reply);
            // The reply row is hidden when the reply is null or empty, for example when a post has
            // no answer yet, and shown otherwise.
            this.tvReply.setVisibility(TextUtils.isEmpty(reply) ? View.GONE : View.VISIBLE);
            // The date uses the pattern year-month-day hour:minute, as passed to
            // CommonUtil.convertLongToStrDate.
            TextViewBindingAdapter.setText(this.tvDate, CommonUtil.convertLongToStrDate(millis, "yyyy-MM-dd HH:mm"));
        }
        // Mask 0xa is the click listener bit 0x2 or invalidate-all 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            this.layoutItemRoot.setOnClickListener(this.clickListener);
        }
        // Mask 0xc is the long-click bit 0x4 or invalidate-all 0x8, so each listener updates
        // independently of the other.
        if ((dirtyFlags & 0xcL) != 0) {
            this.layoutItemRoot.setOnLongClickListener(this.longClickListener);
        }
    }
}
