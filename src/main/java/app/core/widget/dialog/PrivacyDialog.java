package app.core.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import common.listener.DialogCallback;

import love.funny.helpful.chejinjing.R;

/**
 * Message dialog with a title and two buttons. It is shown first and filled afterwards.
 */
public class PrivacyDialog extends Dialog implements View.OnClickListener {

    public DialogCallback callback;
    public TextView titleText, messageText, leftButton, rightButton;
    /**
     * False keeps the dialog open after a button click, for the caller to dismiss it later.
     */
    public boolean dismissOnClick = true;

    public PrivacyDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        titleText = findViewById(R.id.tvTitle);
        messageText = findViewById(R.id.tvDesc);
        // Lets click spans in the message receive taps.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        leftButton = findViewById(R.id.tvBtnLeft);
        leftButton.setOnClickListener(this);
        rightButton = findViewById(R.id.tvBtnRight);
        rightButton.setOnClickListener(this);
    }

    /**
     * Shows every view again and aligns the message to the start.
     */
    public void reset() {
        titleText.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        messageText.setGravity(Gravity.START);
    }

    public void setContent(String title, CharSequence message, String leftText, String rightText,
                           boolean cancelable, boolean dismissOnClick) {
        setContent(title, message, leftText, rightText, cancelable, dismissOnClick, false);
    }

    /**
     * An empty title or button text hides that view.
     */
    public void setContent(String title, CharSequence message, String leftText, String rightText,
                           boolean cancelable, boolean dismissOnClick, boolean centerMessage) {
        showText(titleText, title);
        messageText.setText(message);
        messageText.setGravity(centerMessage ? Gravity.CENTER : Gravity.START);
        showText(leftButton, leftText);
        showText(rightButton, rightText);
        setCancelable(cancelable);
        this.dismissOnClick = dismissOnClick;
    }

    /**
     * Sets the text, and hides the view when the text is empty.
     */
    public static void showText(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the seconds left on the right button, for example "进入广告(3)".
     */
    public void updateCountdown(String text, int seconds) {
        rightButton.setText(text + "(" + seconds + ")");
    }

    /**
     * The countdown has run out: acts as a click on the right button.
     */
    public void onCountdownEnd() {
        onClick(rightButton);
    }

    @Override
    public void onClick(View v) {
        if (dismissOnClick) {
            dismiss();
        }
        if (callback != null) {
            if (v == leftButton) {
                callback.onCancel();
            } else {
                callback.onConfirm();
            }
        }
    }
}
