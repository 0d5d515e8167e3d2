/*
 * Builds a horizontal bar in code from two TextViews: a back arrow and a title that takes the
 * remaining width. The title starts from the layout's android:text and can be changed with
 * setLeftTitle or the static binding method. Tapping the arrow calls the listener stored by
 * setTopTitleBar and passes it the bar itself as the view. With no listener it unwraps the context
 * to find the host Activity and calls its onBackPressed, doing nothing if no Activity is found.
 */
package love.meaningful.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import love.meaningful.impl.utils.UiUtils;

/**
 * A screen's top bar: a back button and the title (android:text in the layout, or setLeftTitle).
 * The back button closes the screen, or, once a listener is given, calls it with this bar.
 */
public class TopTitleBar extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;
    private View.OnClickListener backListener;

    public TopTitleBar(Context context) {
        this(context, null);
    }

    public TopTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // At least 48 dp tall.
        setMinimumHeight(UiUtils.dp2px(48));

        backView = new TextView(context);
        backView.setText("\u2039");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        backView.setTextColor(Color.DKGRAY);
        backView.setGravity(Gravity.CENTER);
        backView.setPadding(UiUtils.dp2px(14), 0, UiUtils.dp2px(10), 0);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onClick(TopTitleBar.this);
                } else {
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            }
        });
        // MATCH_PARENT height makes the full height of the bar tappable, not just the glyph.
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        // Reads only android:text. With no attributes or no text, getText gives null and the title
        // starts empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        // The TypedArray must be recycled once read.
        a.recycle();
        // Zero width with weight 1 lets the title fill whatever space the arrow leaves.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private static Activity findActivity(Context context) {
        // Each pass unwraps one layer; the search ends with null once the context is no longer a
        // ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setLeftTitle(String title) {
        titleView.setText(title);
    }

    /** Binding adapter: sets the title (if given) and the back button's listener. */
    public static void setTopTitleBar(TopTitleBar bar, String title, View.OnClickListener listener) {
        if (title != null) {
            bar.setLeftTitle(title);
        }
        // Stored even when null, which switches the arrow back to closing the activity.
        bar.backListener = listener;
    }
}
