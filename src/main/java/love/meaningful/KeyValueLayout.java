package love.meaningful;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import love.meaningful.impl.utils.UiUtils;

/**
 * A settings row: the key (android:text in the layout) on the left, its value on the right.
 */
public class KeyValueLayout extends LinearLayout {
    private final TextView keyView;
    private final TextView valueView;

    public KeyValueLayout(Context context) {
        this(context, null);
    }

    public KeyValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(UiUtils.dp2px(48));
        int pad = UiUtils.dp2px(16);
        setPadding(pad, 0, pad, 0);

        keyView = new TextView(context);
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        keyView.setTextColor(Color.BLACK);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        keyView.setText(a.getText(0));
        a.recycle();
        addView(keyView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        valueView.setTextColor(Color.GRAY);
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the key in the given colour, to draw attention to the row. */
    public void setKeyColorful(int color) {
        keyView.setTextColor(color);
    }

    /** Binding adapter: the row's value text. */
    public static void setKeyValue(KeyValueLayout layout, String value) {
        layout.valueView.setText(value);
    }
}
