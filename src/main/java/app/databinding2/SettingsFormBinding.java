/*
 * Abstract data-binding base for a form made of a text field, a radio group holding three radio
 * buttons, a close icon and a confirm button. A subclass supplies setItem, and setListener gives
 * both the close icon and the confirm button the same click listener. That listener must therefore
 * tell the two apart by the view it receives, for example comparing it with ivClose.
 */
package app.databinding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.dialog.RefundDialog;

public abstract class SettingsFormBinding extends ViewDataBinding {
    /**
     * Final view references are stored once by the constructor, in parameter order.
     */
    public final EditText etRefundDesc;

    public final ImageView ivClose;

    public final RadioButton rbOption1;

    public final RadioButton rbOption2;

    public final RadioButton rbOption3;

    public final RadioGroup rgOptions;

    public final TextView tvConfirmRefund;

    public final TextView tvTitle;

    public SettingsFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etRefundDesc, ImageView ivClose, RadioButton rbOption1, RadioButton rbOption2,
            RadioButton rbOption3, RadioGroup rgOptions, TextView tvConfirmRefund, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etRefundDesc = etRefundDesc;
        this.ivClose = ivClose;
        this.rbOption1 = rbOption1;
        this.rbOption2 = rbOption2;
        this.rbOption3 = rbOption3;
        this.rgOptions = rgOptions;
        this.tvConfirmRefund = tvConfirmRefund;
        this.tvTitle = tvTitle;
    }

    /**
     * Only declared here, so how the item reaches the views depends on the subclass.
     */
    public abstract void setItem(RefundDialog item);

    /** The listener of the close icon and the confirm button. */
    public void setListener(View.OnClickListener listener) {
        // Calling this again replaces the listener on both views together, and passing null
        // removes it from both.
        ivClose.setOnClickListener(listener);
        tvConfirmRefund.setOnClickListener(listener);
    }
}
