/*
 * Binds the dialog_radio_group layout, whose only variable is a click listener that
 * executeBindings puts on both the cancel and confirm buttons. The views come from mapBindings
 * through the sViewsWithIds table, and the constructor ends with invalidateAll so the first pass
 * runs. setListener and invalidateAll set bits in mDirtyFlags under the object lock and ask for a
 * rebind. executeBindings takes and clears those bits under the same lock and reapplies the
 * listener when either bit is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import love.funny.helpful.chejinjing.R;

/**
 * Binding of layout/dialog_radio_group. The listener variable becomes the click listener of the
 * two buttons.
 */
public class RadioGroupBinding extends ViewDataBinding {

    /**
     * Maps the ids of views without binding expressions to their slots in the bindings array;
     * slots 0 to 2 are filled from view tags instead.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvQuestion, 3);
        sViewsWithIds.put(R.id.radioGroup, 4);
        sViewsWithIds.put(R.id.radioButton1, 5);
        sViewsWithIds.put(R.id.radioButton2, 6);
        sViewsWithIds.put(R.id.radioButton3, 7);
        sViewsWithIds.put(R.id.tvHint, 8);
        sViewsWithIds.put(R.id.etExtra, 9);
    }

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView tvQuestion;

    @NonNull
    public final RadioGroup rgOptions;

    @NonNull
    public final RadioButton rbOption1;

    @NonNull
    public final RadioButton rbOption2;

    @NonNull
    public final RadioButton rbOption3;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final EditText etExtra;

    @Nullable
    protected View.OnClickListener listener;

    // 0x1: listener, 0x2: invalidate all
    public long mDirtyFlags = -1L;

    public RadioGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array: three tagged views in slots 0 to 2 plus the seven
        // ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    public RadioGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker once mapBindings has used it to find the
        // view.
        this.rootLayout.setTag(null);
        this.cancelButton = (TextView) bindings[1];
        this.cancelButton.setTag(null);
        this.confirmButton = (TextView) bindings[2];
        this.confirmButton.setTag(null);
        this.tvQuestion = (TextView) bindings[3];
        this.rgOptions = (RadioGroup) bindings[4];
        this.rbOption1 = (RadioButton) bindings[5];
        this.rbOption2 = (RadioButton) bindings[6];
        this.rbOption3 = (RadioButton) bindings[7];
        this.tvHint = (TextView) bindings[8];
        this.etExtra = (EditText) bindings[9];
        // setRootTag ties the root to this binding; invalidateAll sets the full-refresh bit, so
        // the first pass applies the listener, still null at this point.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough here because 0x2 alone already selects every binding in
            // executeBindings.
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
        // No variable id is recognised, so setVariable always returns false; the listener is set
        // through setListener.
        return false;
    }

    public void setListener(@Nullable View.OnClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            // OR keeps any pending full refresh; requestRebind schedules executeBindings rather
            // than running it now.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing observable is registered, so there is never a
        // change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setListener call arriving
        // meanwhile leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener listener = this.listener;
        // 0x3 matches the listener bit or the invalidate-all bit; for example the 0x2 left by the
        // constructor still sets both buttons.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancelButton.setOnClickListener(listener);
            this.confirmButton.setOnClickListener(listener);
        }
    }
}
