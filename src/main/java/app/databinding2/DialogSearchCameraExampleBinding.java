/*
 * Wraps the dialog_search_camera_example layout by passing the component and root view unchanged
 * to RootOnlyBinding, adding no variables or logic of its own.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_search_camera_example. */
public class DialogSearchCameraExampleBinding extends RootOnlyBinding {

    public DialogSearchCameraExampleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
