/*
 * Binding for layout item_select_point that holds only its root view; RootOnlyBinding leaves
 * nothing to bind or refresh.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_select_point. */
public class ItemSelectPointBinding extends RootOnlyBinding {

    public ItemSelectPointBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
