/*
 * Wraps the dialog_camera_setting layout by passing the component and root view unchanged to
 * RootOnlyBinding, adding no variables or logic of its own.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_camera_setting. */
public class DialogCameraSettingBinding extends RootOnlyBinding {

    public DialogCameraSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
