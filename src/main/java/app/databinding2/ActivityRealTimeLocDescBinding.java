/*
 * Wraps the activity_real_time_loc_desc layout by passing the component and root view unchanged to
 * RootOnlyBinding, adding no variables or logic.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_real_time_loc_desc. */
public class ActivityRealTimeLocDescBinding extends RootOnlyBinding {

    public ActivityRealTimeLocDescBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
