package common.view;

import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialog fragments: applies the width mode and dim amount when started.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * -1 stretches the dialog to the screen width; otherwise it wraps its content.
     */
    protected int widthMode = 0;
    protected float dimAmount = 0.5F;

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(widthMode == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setDimAmount(dimAmount);
    }
}
