/*
 * A dialog fragment that asks the user to accept a disclaimer: onViewCreated finds the two
 * buttons, the message and a check icon, and sends their taps to onClick. onClick either dismisses
 * and reports to the DialogCallback, or flips the checked flag and its icon. applyTexts relabels
 * the dialog as a one-button notice. The dialog cannot be closed by back press or outside touch,
 * so a button is the only way out.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.listener.DialogCallback;
import common.view.BaseDialog;

import love.funny.helpful.chejinjing.R;

public class DisclaimerDialog extends BaseDialog implements View.OnClickListener {

    public DialogCallback listener;
    public TextView cancelButton, messageText, confirmButton;
    public ImageView checkIcon;
    /**
     * Starts true, so isChecked stays true unless the user taps the icon or its label an odd
     * number of times.
     */
    public boolean checked = true;

    public DisclaimerDialog() {
        dimAmount = 0.3F;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * Reads views assigned in onViewCreated, so it must be called after that. Hiding the left
     * button leaves confirm as the only exit.
     */
    public void applyTexts() {

        cancelButton.setVisibility(View.GONE);
        confirmButton.setText("我知道了");
        messageText.setText("使用导航服务您需要同意免责声明");
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tvBtnRight) {
            // Dismiss runs before the callback, so the listener is told while the dialog is
            // already closing. With a null listener the tap just closes the dialog.
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v.getId() == R.id.tvBtnLeft) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.getId() == R.id.ivAgreeChecked
                || v.getId() == R.id.tvNoShowAgain) {
            // The icon and its label share one toggle, and the drawable is swapped to match the
            // new state.
            checked = !checked;
            if (checked) {
                checkIcon.setImageResource(R.drawable.checked_checked);
            } else {
                checkIcon.setImageResource(R.drawable.checked_default);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout's own background shows around
        // the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_disclaimer, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, once the dialog exists. Back press and outside touch then leave it open.
        setCancelable(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        confirmButton = view.findViewById(R.id.tvBtnRight);
        confirmButton.setOnClickListener(this);

        cancelButton = view.findViewById(R.id.tvBtnLeft);
        cancelButton.setOnClickListener(this);

        messageText = view.findViewById(R.id.tvShowOnlyOnce);

        checkIcon = view.findViewById(R.id.ivAgreeChecked);
        checkIcon.setOnClickListener(this::onClick);

        View tvChecked = view.findViewById(R.id.tvNoShowAgain);
        tvChecked.setOnClickListener(this::onClick);
    }
}
