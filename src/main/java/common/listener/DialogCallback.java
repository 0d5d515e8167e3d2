package common.listener;

/**
 * Clicks on the two buttons of a dialog: onCancel for the left one, onConfirm for the right one.
 */
public interface DialogCallback {

    void onCancel();

    void onConfirm();
}
