/*
 * A confirm dialog with an optional title, an optional left button and an optional checkbox. The
 * caller stores the texts through setContent or the fields before showing. onViewCreated finds the
 * views, wires their taps to onClick, and runs bindTitles, bindButtons and bindCheckText, which
 * hide whatever was left empty. Confirm dismisses and calls onConfirm, after which the caller can
 * read isChecked; the left button only dismisses.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

/** 带勾选项的确认对话框
 */
public class PlusCheckedDialog extends BaseDialog implements View.OnClickListener {

    public DialogCallback listener;
    public TextView cancelButton, confirmButton, titleText, descText, checkText;

    public String leftText;
    public String rightText;
    public String checkLabel;
    public String title;
    public CharSequence desc;
    /**
     * Applied in onStart. The no-argument constructor leaves it false, so back press and outside
     * touch do nothing.
     */
    public boolean cancelable = false;
    public boolean checked = false;
    public ImageView checkIcon;
    /**
     * Lets the caller allow back press and outside touch to close the dialog; in either case the
     * listener is not told.
     */
    public PlusCheckedDialog(boolean cancelable) {
        this.cancelable = cancelable;
        dimAmount = 0.3F;
    }

    public PlusCheckedDialog() {
        dimAmount = 0.3F;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * leftText fills the left (tvBtnLeft) button and is hidden when empty; rightText fills the
     * right (confirm) button.
     */
    public PlusCheckedDialog bindButtons(){

        if(TextUtils.isEmpty(leftText)){
            cancelButton.setVisibility(View.GONE);
        }else{
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(leftText);
        }

        confirmButton.setText(rightText);
        return this;
    }

    /**
     * checkLabel labels the checkbox; null or empty hides both the icon and the label, so the check
     * cannot be toggled and stays false.
     */
    public PlusCheckedDialog bindCheckText(){
        if(TextUtils.isEmpty(checkLabel)){
            //hide checkbox and label
            checkIcon.setVisibility(View.GONE);
            checkText.setVisibility(View.GONE);
        }else{
            checkText.setText(checkLabel);
        }
        return this;
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }


    /**
     * Only stores values. They reach the views when onViewCreated runs the bind methods, so
     * calling this after the view exists changes nothing on screen until those methods run again.
     */
    public void setContent(String title, CharSequence desc, String leftText, String rightText, String checkLabel){
        this.title = title;
        this.desc = desc;
        this.leftText = leftText;
        this.rightText = rightText;
        this.checkLabel = checkLabel;
    }

    /**
     * Each bind method reads views assigned in onViewCreated and returns this, so the calls chain.
     * An empty title hides its view, while desc is always set and keeps any spans its CharSequence
     * carries.
     */
    public PlusCheckedDialog bindTitles(){
        if(TextUtils.isEmpty(title)){
            titleText.setVisibility(View.GONE);
        }else{
            titleText.setText(title);
        }
        descText.setText(desc);
        return this;
    }



    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tvBtnRight) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v.getId() == R.id.tvBtnLeft) {
            // The left button closes without calling onCancel or any other callback, so the caller
            // sees a cancel only as the absence of onConfirm.
            dismiss();
        } else if (v.getId() == R.id.ivChecked
                || v.getId() == R.id.tvChecked) {
            // checked starts false, so one tap ticks it, and the icon drawable follows each
            // toggle.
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
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_plus_checked, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the value chosen in the constructor, applied once the dialog exists.
        setCancelable(cancelable);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleText = view.findViewById(R.id.tvTitle);
        descText = view.findViewById(R.id.tvDesc);
        checkText = view.findViewById(R.id.tvChecked);

        cancelButton = view.findViewById(R.id.tvBtnLeft);
        cancelButton.setOnClickListener(this::onClick);
        confirmButton = view.findViewById(R.id.tvBtnRight);
        confirmButton.setOnClickListener(this::onClick);

        checkIcon = view.findViewById(R.id.ivChecked);
        checkIcon.setOnClickListener(this::onClick);

        // This is the same view as checkText, looked up again only to attach the toggle.
        View checkedLabel = view.findViewById(R.id.tvChecked);
        checkedLabel.setOnClickListener(this::onClick);

        bindTitles().bindButtons().bindCheckText();

    }
}
