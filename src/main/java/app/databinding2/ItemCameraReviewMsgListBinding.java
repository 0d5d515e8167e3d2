/*
 * Wraps the item_camera_review_msg_list layout by passing the component and root view unchanged to
 * RootOnlyBinding, adding no variables or logic.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_camera_review_msg_list. */
public class ItemCameraReviewMsgListBinding extends RootOnlyBinding {

    public ItemCameraReviewMsgListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
