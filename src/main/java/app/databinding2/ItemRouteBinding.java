package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_route. */
public class ItemRouteBinding extends RootOnlyBinding {

    /**
     * Wraps the item_route layout by passing the component and root unchanged to RootOnlyBinding,
     * adding no variables or logic.
     */
    public ItemRouteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
