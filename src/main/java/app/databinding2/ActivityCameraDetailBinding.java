/*
 * Passes the component and root view straight to RootOnlyBinding, and adds no views, variables or
 * binding steps of its own.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_camera_detail. */
public class ActivityCameraDetailBinding extends RootOnlyBinding {

    public ActivityCameraDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
