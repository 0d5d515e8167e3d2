package app.ui;

import android.view.View;
import android.widget.TextView;

import love.meaningful.impl.utils.CommonUtil;
import love.meaningful.impl.utils.UiUtils;

/** Binding helpers for plain texts. */
public class UiHelper {

    public static void applyText(TextView view, String text) {
        view.setText(text);
    }

    /** A click on the view copies the value to the clipboard and shows the toast. */
    public static void setCopyOnClick(TextView view, final String value, final String toast) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.copy(v.getContext(), value);
                UiUtils.showToast(toast);
            }
        });
    }
}
