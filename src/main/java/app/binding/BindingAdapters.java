package app.binding;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import love.meaningful.chejinjing.ui.MyWebviewActivity;

/** Binding adapters of the app's layouts. */
public class BindingAdapters {

    /**
     * Shows text; a tap runs listener if given, else opens link (if any) as a web page titled
     * with the text.
     */
    public static void bindText(final TextView view, View.OnClickListener listener, final String text, final String link) {
        view.setText(text);
        if (listener != null) {
            view.setOnClickListener(listener);
        } else if (link != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), MyWebviewActivity.class);
                    intent.putExtra("TAG_URL", link);
                    intent.putExtra("key_text", text);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
