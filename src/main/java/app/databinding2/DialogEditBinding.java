/*
 * Wraps the dialog_edit layout by passing the component and root unchanged to RootOnlyBinding,
 * adding no variables or logic.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_edit. */
public class DialogEditBinding extends RootOnlyBinding {

    public DialogEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
