package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_admin_make_route. */
public class ItemAdminMakeRouteBinding extends RootOnlyBinding {

    public ItemAdminMakeRouteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Wraps the item_admin_make_route layout by passing the component and root unchanged to
        // RootOnlyBinding, adding no variables or logic.
        super(bindingComponent, root);
    }
}
