package app.base.widget.callback;

/**
 * A row picked in a PopupList: its position and its data.
 */
public interface PopupItemCallback {
    void onItemSelected(int position, Object data);
}
