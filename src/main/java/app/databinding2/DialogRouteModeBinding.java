/*
 * Wraps the dialog_route_mode layout by passing the component and root view unchanged to
 * RootOnlyBinding, adding no variables or logic.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_route_mode. */
public class DialogRouteModeBinding extends RootOnlyBinding {

    public DialogRouteModeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
