package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_camera_review. */
public class ItemCameraReviewBinding extends RootOnlyBinding {

    public ItemCameraReviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Wraps the item_camera_review layout by passing the component and root view unchanged to
        // RootOnlyBinding, adding no variables or logic.
        super(bindingComponent, root);
    }
}
