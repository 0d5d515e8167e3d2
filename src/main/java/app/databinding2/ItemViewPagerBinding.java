/*
 * Binding for layout item_view_pager with no variables or child views; RootOnlyBinding tags the
 * root and does nothing more.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_view_pager. */
public class ItemViewPagerBinding extends RootOnlyBinding {

    public ItemViewPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
