/*
 * Builds styled text in one SpannableStringBuilder through chained calls. append and appendImage
 * record where the new piece starts, and each styling call then covers the range from that start
 * to the current end. Styles therefore apply only to the last piece, and several can stack on it.
 * create returns the builder itself, so any further calls keep changing text that has already been
 * handed out.
 */
package love.meaningful.impl.utils;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import love.meaningful.impl.BaseApplication;

/**
 * Builds styled text: each setter styles the text of the last append.
 */
public class SpannableUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    public SpannableUtils append(CharSequence text) {
        // Recording the start before appending is what limits later styles to this piece; e.g.
        // after "Hi" then "there", start is 2 and a colour spans 2 to 7.
        start = builder.length();
        builder.append(text);
        return this;
    }

    /** Appends the picture, aligned as ImageSpan's verticalAlignment (e.g. 3 = centre on API 29+). */
    public SpannableUtils appendImage(Bitmap bitmap, int align) {
        start = builder.length();
        // The image needs one character to sit on, and the bitmap is drawn in place of this space.
        builder.append(" ");
        builder.setSpan(new ImageSpan(BaseApplication.getContext(), bitmap, align), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    private SpannableUtils span(Object what) {
        // Exclusive at both ends, so text appended later does not take on this style.
        builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpannableUtils setUnderline() {
        return span(new UnderlineSpan());
    }

    public SpannableUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    /** Size in pixels. */
    public SpannableUtils setFontSize(int size) {
        return setFontSize(size, false);
    }

    public SpannableUtils setFontSize(int size, boolean dip) {
        // With dip true the size is read as density-independent pixels, otherwise as raw pixels.
        return span(new AbsoluteSizeSpan(size, dip));
    }

    public SpannableUtils setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    public SpannableStringBuilder create() {
        // The same builder, not a copy.
        return builder;
    }
}
