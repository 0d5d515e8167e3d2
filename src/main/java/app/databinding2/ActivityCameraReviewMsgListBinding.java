/*
 * Passes the component and root view straight to RootOnlyBinding, and adds no views, variables or
 * binding steps of its own.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_camera_review_msg_list. */
public class ActivityCameraReviewMsgListBinding extends RootOnlyBinding {

    public ActivityCameraReviewMsgListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
