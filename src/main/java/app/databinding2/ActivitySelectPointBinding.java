/*
 * Wraps the activity_select_point layout by passing the component and root view unchanged to
 * RootOnlyBinding, adding no variables or logic.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_select_point. */
public class ActivitySelectPointBinding extends RootOnlyBinding {

    public ActivitySelectPointBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
