package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.InputCallback;

import love.funny.helpful.chejinjing.R;

/**
 * Dialog with one text field. Confirm hands the text to the callback and leaves closing to it;
 * cancel closes the dialog.
 */
public class InputDialog extends Dialog implements View.OnClickListener {

    public InputCallback callback;
    public EditText inputText;

    public InputDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        inputText = findViewById(R.id.etInput);
        TextView cancelButton = findViewById(R.id.tvBtnLeft);
        cancelButton.setOnClickListener(this);
        TextView confirmButton = findViewById(R.id.tvBtnRight);
        confirmButton.setOnClickListener(this);
    }

    /**
     * The hint shows while the field is empty; content prefills it; a maxLength of 0 sets no limit.
     */
    public void setContent(String hint, String content, int maxLength) {
        if (maxLength > 0) {
            inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        inputText.setHint(hint);
        inputText.setText(content);
    }

    public void setLines(int lines) {
        inputText.setLines(lines);
    }

    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvBtnRight) {
            String input = inputText.getText().toString();
            if (callback != null) {
                callback.onInput(input, TextUtils.isEmpty(input));
            }
        } else {
            dismiss();
        }
    }
}
