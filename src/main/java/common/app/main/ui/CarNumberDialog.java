package common.app.main.ui;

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
 * Asks for the car's tail number. Confirm hands the text to the listener, which closes the dialog
 * when it takes it; cancel closes it.
 */
public class CarNumberDialog extends Dialog implements View.OnClickListener {
    public InputCallback listener;
    public TextView titleText;
    public EditText inputText;

    public CarNumberDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_car_number);
        titleText = findViewById(R.id.tvTitle);
        inputText = findViewById(R.id.etInput);
        findViewById(R.id.tvBtnLeft).setOnClickListener(this);
        findViewById(R.id.tvBtnRight).setOnClickListener(this);
    }

    /**
     * The hint shows while the field is empty, content prefills it; a maxLength above 0 limits it.
     */
    public void setContent(String title, String hint, String content, int maxLength) {
        titleText.setText(title);
        inputText.setHint(hint);
        inputText.setText(content);
        if (maxLength > 0) {
            inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setListener(InputCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvBtnRight) {
            String input = inputText.getText().toString();
            if (listener != null) {
                listener.onInput(input, TextUtils.isEmpty(input));
            }
        } else {
            dismiss();
        }
    }
}
