/*
 * Binding for layout item_set_poi that keeps only its root view and, through RootOnlyBinding,
 * never executes any binding.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_set_poi. */
public class ItemSetPoiBinding extends RootOnlyBinding {

    public ItemSetPoiBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
