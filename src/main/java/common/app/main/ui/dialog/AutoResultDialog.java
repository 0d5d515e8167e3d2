/*
 * Dialog fragment with a title, a text and two buttons, built on the dialog_privacy layout.
 * onViewCreated looks up the four views, so the setters and bindButtons work only once the view
 * exists. reset, setTitleAndContent and setButtons then refill one instance between showings. A
 * button click may dismiss first, then reports the left button as onCancel and the right one as
 * onConfirm.
 */
package common.app.main.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.widget.dialog.PrivacyDialog;

import common.listener.DialogCallback;
import common.view.BaseDialog;

import love.funny.helpful.chejinjing.R;

/**
 * Dialog that tells the result of the automatic route planning. It is shown with showNow and
 * filled afterwards.
 */
public class AutoResultDialog extends BaseDialog implements View.OnClickListener {

    public DialogCallback listener;
    public TextView titleText, contentText, leftButton, rightButton;
    /**
     * Stays true until setButtons changes it.
     */
    public boolean dismissOnClick = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the dialog_privacy layout, so the ids looked up below must exist in it.
        return inflater.inflate(R.layout.dialog_privacy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleText = view.findViewById(R.id.tvTitle);
        contentText = view.findViewById(R.id.tvDesc);
        leftButton = view.findViewById(R.id.tvBtnLeft);
        rightButton = view.findViewById(R.id.tvBtnRight);
    }

    /**
     * Shows every view again, as the same instance is shown more than once.
     */
    public void reset() {
        // The content text is set with setText, not PrivacyDialog.showText, so only the title and
        // buttons need restoring.
        titleText.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void setDismissible(boolean dismissible) {
        // false keeps back presses and outside touches from cancelling the dialog.
        setCancelable(dismissible);
    }

    /**
     * Kept apart from onViewCreated: until this is called the buttons ignore clicks.
     */
    public void bindButtons() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * An empty text hides its button; dismissOnClick closes the dialog on either button.
     */
    public void setButtons(String leftText, String rightText, boolean dismissOnClick) {
        PrivacyDialog.showText(leftButton, leftText);
        PrivacyDialog.showText(rightButton, rightText);
        this.dismissOnClick = dismissOnClick;
    }

    public void setTitleAndContent(String title, CharSequence content) {
        PrivacyDialog.showText(titleText, title);
        contentText.setText(content);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the callback whenever it is enabled.
        if (dismissOnClick) {
            dismiss();
        }
        if (listener != null) {
            // Compared by identity: only the left button counts as cancel, so the right one falls
            // through to onConfirm.
            if (v == leftButton) {
                listener.onCancel();
            } else {
                listener.onConfirm();
            }
        }
    }
}
