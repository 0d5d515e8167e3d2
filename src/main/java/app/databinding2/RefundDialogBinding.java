/*
 * Binds a refund dialog layout: the constructor maps nine view slots, hands slots 1 to 8 to the
 * superclass and keeps slot 0 as the root. The only variable, id 7, is accepted and ignored, so
 * binding passes just set and clear the single dirty bit and never write to a view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.dialog.RefundDialog;
import love.funny.helpful.chejinjing.R;

public class RefundDialogBinding extends SettingsFormBinding {

    @Nullable
    public static final IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvTitle, 1);
        viewsWithIds.put(R.id.ivClose, 2);
        viewsWithIds.put(R.id.etRefundDesc, 3);
        viewsWithIds.put(R.id.radioGroup, 4);
        viewsWithIds.put(R.id.radioButton1, 5);
        viewsWithIds.put(R.id.radioButton2, 6);
        viewsWithIds.put(R.id.radioButton3, 7);
        viewsWithIds.put(R.id.tvConfirmRefund, 8);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;

    public RefundDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gets length 9 because the id table fills slots 1 to 8 and slot 0 holds the
        // root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    public RefundDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which fits onFieldChange never reporting
        // a change.
        super(bindingComponent, root, 0, (EditText) bindings[3], (ImageView) bindings[2], (RadioButton) bindings[5], (RadioButton) bindings[6], (RadioButton) bindings[7], (RadioGroup) bindings[4], (TextView) bindings[8], (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 with 0x2 and requests a rebind, and
        // executeBindings answers that by clearing the flags.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings, since that is the only
            // place the flags return to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Variable 7 is reported as set even though setItem stores nothing.
        if (7 == variableId) {
            // A non-null argument that is not a RefundDialog throws ClassCastException here.
            setItem((RefundDialog) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void setItem(@Nullable RefundDialog refundDialog) {
    }
}
