/*
 * Builds a white ListView from each SimpleData's text and shows it as a focusable popup that
 * closes on an outside touch. A tapped row dismisses the popup first, then reports its position
 * and the matching item to the listener if one is set.
 */
package app.base.popup.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.base.widget.callback.PopupItemCallback;
import fly.core.database.bean.SimpleData;

/**
 * A popup with one row per item's text; picking a row closes it and reports the row.
 */
public class PopupList extends android.widget.PopupWindow {
    public final List<SimpleData> items;
    public PopupItemCallback listener;

    public PopupList(Context context, int width, int height, List<SimpleData> items) {
        super(width, height);
        this.items = items;
        List<String> texts = new ArrayList<>();
        // Row texts are copied once here, yet a click still reads items by position, so the list
        // must keep its order and size while the popup is open.
        for (SimpleData item : items) {
            texts.add(item.getText());
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onItemSelected(position, items.get(position));
            }
        });
        setContentView(listView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemSelectedListener(PopupItemCallback listener) {
        this.listener = listener;
    }
}
