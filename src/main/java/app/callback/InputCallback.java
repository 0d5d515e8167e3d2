package app.callback;

/**
 * The text confirmed in an input dialog, and whether it is empty.
 */
public interface InputCallback {

    void onInput(String input, boolean isEmpty);
}
