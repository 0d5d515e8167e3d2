/*
 * Wraps the activity_route_delete_list layout by passing the component and root view unchanged to
 * RootOnlyBinding, adding no variables or logic.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_route_delete_list. */
public class ActivityRouteDeleteListBinding extends RootOnlyBinding {

    public ActivityRouteDeleteListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
