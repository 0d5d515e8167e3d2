/*
 * Passes the component and root view straight to RootOnlyBinding, and adds no views, variables or
 * binding steps of its own.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_admin_make_route. */
public class ActivityAdminMakeRouteBinding extends RootOnlyBinding {

    public ActivityAdminMakeRouteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
