package app.binding;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.ads.NaviHelper;
import love.meaningful.impl.utils.SpannableUtils;

/** Binding adapters of the app's layouts. */
public class BindingAdapters {

    /**
     * Shows the text as an underlined link; a click on it opens the url in the app's web page, titled
     * with the title or else the text.
     */
    public static void bindText(TextView view, final String title, final String text, final String url) {
        SpannableUtils utils = new SpannableUtils().append(text == null ? "" : text).setUnderline();
        if (!TextUtils.isEmpty(url)) {
            utils.setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    NaviHelper.openWebUrlWithText(widget.getContext(), url, 0, title != null ? title : text);
                }
            });
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        view.setText(utils.create());
    }
}
