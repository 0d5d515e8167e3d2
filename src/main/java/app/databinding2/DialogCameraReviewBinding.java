/*
 * Wraps the dialog_camera_review layout by passing the component and root view unchanged to
 * RootOnlyBinding, adding no variables or logic.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_camera_review. */
public class DialogCameraReviewBinding extends RootOnlyBinding {

    public DialogCameraReviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
