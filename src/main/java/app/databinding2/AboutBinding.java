/*
 * Abstract data-binding base for the about screen. It keeps a view-model reference that callers
 * can change, plus final references to the screen's image, layout, title bar and text views, each
 * stored by the constructor. AboutBindingImpl supplies these views from its mapped bindings array
 * and fills the text, tag and click bindings in its executeBindings pass.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import love.meaningful.chejinjing.viewmodel.AboutViewModel;
import love.meaningful.widgets.TopTitleBar;

public abstract class AboutBinding extends ViewDataBinding {
    /**
     * Not final: setViewModel in AboutBindingImpl writes it, and executeBindings reads it once per
     * pass into a local. It stays null until a view model is set.
     */
    public AboutViewModel mViewModel;

    public final ShapeableImageView ivKeyIcon;

    public final LinearLayout layoutDisclaimerAgreement;

    public final TopTitleBar titleBar;

    public final TextView tvPolicy;

    public final TextView tvIcpRecord;

    public final TextView tvContactUs;

    public final TextView tvCopyright;

    public final TextView vContact;

    public final TextView tvKeyAppName;

    public final TextView tvKeySlogan;

    public final TextView tvKeySubSlogan;

    public final TextView tvVersion;

    public final TextView tvWeWantSay1;

    public final TextView tvWeWantSay2;

    /**
     * Stores the views exactly in parameter order after ViewDataBinding records the component,
     * root and observable-field count. Most parameters are TextView, so two swapped arguments
     * still compile and would bind the wrong view.
     */
    public AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ShapeableImageView ivKeyIcon, LinearLayout layoutDisclaimerAgreement,
            TopTitleBar titleBar, TextView tvPolicy, TextView tvIcpRecord, TextView tvContactUs,
            TextView tvCopyright, TextView vContact, TextView tvKeyAppName, TextView tvKeySlogan,
            TextView tvKeySubSlogan, TextView tvVersion, TextView tvWeWantSay1,
            TextView tvWeWantSay2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivKeyIcon = ivKeyIcon;
        this.layoutDisclaimerAgreement = layoutDisclaimerAgreement;
        this.titleBar = titleBar;
        this.tvPolicy = tvPolicy;
        this.tvIcpRecord = tvIcpRecord;
        this.tvContactUs = tvContactUs;
        this.tvCopyright = tvCopyright;
        this.vContact = vContact;
        this.tvKeyAppName = tvKeyAppName;
        this.tvKeySlogan = tvKeySlogan;
        this.tvKeySubSlogan = tvKeySubSlogan;
        this.tvVersion = tvVersion;
        this.tvWeWantSay1 = tvWeWantSay1;
        this.tvWeWantSay2 = tvWeWantSay2;
    }
}
