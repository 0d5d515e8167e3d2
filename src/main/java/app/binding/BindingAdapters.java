package app.binding;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import love.meaningful.impl.utils.SpannableUtils;

/** Binding adapters of the app's layouts. */
public class BindingAdapters {

    /**
     * Shows the text followed by the link text, the link part underlined; with a listener the link
     * part is clickable.
     */
    public static void bindText(TextView view, final View.OnClickListener linkClickListener, String text, String linkText) {
        SpannableUtils utils = new SpannableUtils().append(text == null ? "" : text);
        if (!TextUtils.isEmpty(linkText)) {
            utils.append(linkText).setUnderline();
            if (linkClickListener != null) {
                utils.setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        linkClickListener.onClick(widget);
                    }
                });
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        view.setText(utils.create());
    }
}
