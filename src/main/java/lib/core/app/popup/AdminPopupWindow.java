package lib.core.app.popup;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.List;

/**
 * The admin's action list shown on a long press: one row per item.
 */
public class AdminPopupWindow extends ListPopupWindow {

    public AdminPopupWindow(Context context, List<String> items) {
        super(context);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        setModal(true);
    }
}
