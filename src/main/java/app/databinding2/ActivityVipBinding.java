/*
 * Wraps the activity_vip layout by passing the component and root unchanged to RootOnlyBinding,
 * adding no variables or logic.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/activity_vip. */
public class ActivityVipBinding extends RootOnlyBinding {

    public ActivityVipBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
