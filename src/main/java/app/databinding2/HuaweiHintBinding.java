/*
 * Holds six views of a hint dialog and installs one click listener on its cancel and confirm
 * buttons. setListener stores the listener and sets a dirty bit, then asks for a rebind;
 * executeBindings later reads and clears the bits under the object lock and copies the listener
 * onto both buttons. The constructor ends with invalidateAll, so the first pass always runs.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import love.funny.helpful.chejinjing.R;

/**
 * Binding of layout/dialog_hint_huawei_wdcjj. The listener variable becomes the click listener of
 * the two buttons.
 */
public class HuaweiHintBinding extends ViewDataBinding {

    /**
     * Gives the three views that carry no binding expression their slots 3 to 5 in the array
     * mapBindings fills; slots 0 to 2 are not listed here.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDesc, 3);
        sViewsWithIds.put(R.id.ivChecked, 4);
        sViewsWithIds.put(R.id.tvChecked, 5);
    }

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final TextView checkLabel;

    @Nullable
    protected View.OnClickListener listener;

    // 0x1: listener, 0x2: invalidate all
    public long mDirtyFlags = -1L;

    public HuaweiHintBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, matching the six fields the next constructor reads from bindings[0] to
        // bindings[5].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    public HuaweiHintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Tags are cleared only on the root and the two buttons; the three views found through
        // sViewsWithIds keep theirs.
        this.rootLayout.setTag(null);
        this.cancelButton = (TextView) bindings[1];
        this.cancelButton.setTag(null);
        this.confirmButton = (TextView) bindings[2];
        this.confirmButton.setTag(null);
        this.messageText = (TextView) bindings[3];
        this.checkIcon = (ImageView) bindings[4];
        this.checkLabel = (TextView) bindings[5];
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the listener even if
        // setListener was never called, leaving both buttons with a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: any pending bits are replaced by the invalidate-all bit,
            // which executeBindings treats as covering the listener as well.
            mDirtyFlags = 0x2L;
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
        // No variable id is matched, so the listener reaches this binding only through
        // setListener.
        return false;
    }

    public void setListener(@Nullable View.OnClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the same lock the setters use, so a setter that runs
        // during the view updates leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener listener = this.listener;
        // Mask 0x3 is the listener bit plus the invalidate-all bit; right after construction the
        // flags are 0x2, so both buttons receive the current listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancelButton.setOnClickListener(listener);
            this.confirmButton.setOnClickListener(listener);
        }
    }
}
