/*
 * Tracks one loading dialog at a time through a static field. showLoading first dismisses any
 * dialog the field still holds, then builds a LoadingDialog, passes the message in its arguments
 * bundle under "msg", and shows it with the tag "loading". The dialog builds its view in code as a
 * centred vertical column with a spinner and, when a message was given, a text below it.
 * dismissLoading clears the field, so calling it again, or with nothing shown, does nothing.
 */
package love.meaningful.impl.utils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * One loading dialog at a time: a spinner with an optional message.
 */
public class LoadingDialogUtil {
    private static LoadingDialog dialog;

    public static void showLoading(String msg, FragmentManager fragmentManager, boolean cancelable) {
        // Dismissing first means a second call replaces the dialog instead of stacking another,
        // and the field never loses track of a shown one.
        dismissLoading();
        dialog = new LoadingDialog();
        Bundle args = new Bundle();
        // The message travels in the arguments so onCreateView can read it back; a null msg leaves
        // the text out.
        args.putString("msg", msg);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        dialog.show(fragmentManager, "loading");
    }

    public static void dismissLoading() {
        if (dialog != null) {
            // Allowing state loss lets this run after the host has saved its state, where a plain
            // dismiss would throw.
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    public static class LoadingDialog extends DialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // 20 dp of padding on each side, e.g. 60 px at a density of 3.
            int pad = UiUtils.dp2px(20);
            layout.setPadding(pad, pad, pad, pad);
            layout.addView(new ProgressBar(getContext()));
            String msg = getArguments() != null ? getArguments().getString("msg") : null;
            if (msg != null) {
                TextView text = new TextView(getContext());
                text.setText(msg);
                layout.addView(text);
            }
            return layout;
        }
    }
}
