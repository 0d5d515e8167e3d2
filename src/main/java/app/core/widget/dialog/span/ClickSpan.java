package app.core.widget.dialog.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable part of a text; drawn as a link, or in the given colour.
 */
public abstract class ClickSpan extends ClickableSpan {

    private final Integer color;

    public ClickSpan() {
        this.color = null;
    }

    public ClickSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (color != null) {
            ds.setColor(color);
        }
    }
}
