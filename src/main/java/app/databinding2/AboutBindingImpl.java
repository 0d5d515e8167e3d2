package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.Calendar;

import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.ServerConfig;
import love.meaningful.chejinjing.viewmodel.AboutViewModel;
import love.meaningful.impl.utils.CommonUtil;

import app.state.AppState;
import app.binding.BindingAdapters;
import app.ui.UiHelper;

public class AboutBindingImpl extends AboutBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to array slots 7–14 for views that have no binding expression. mapBindings
     * fills slots 0–6 (the root and the bound views) from the views' binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 7);
        sViewsWithIds.put(R.id.ivKeyIcon, 8);
        sViewsWithIds.put(R.id.tvKeyAppName, 9);
        sViewsWithIds.put(R.id.tvKeySlogan, 10);
        sViewsWithIds.put(R.id.tvKeySubSlogan, 11);
        sViewsWithIds.put(R.id.tvWeWantSay1, 12);
        sViewsWithIds.put(R.id.tvWeWantSay2, 13);
        sViewsWithIds.put(R.id.layoutDisclaimerAgreement, 14);
    }
    public final ConstraintLayout rootLayout;

    public AboutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the array size, one more than the highest slot index 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches the single observable this class tracks, registered as id 0
        // in executeBindings.
        super(bindingComponent, root, 1
            , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (love.meaningful.widgets.TopTitleBar) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the binding tags that mapBindings read, leaving these views' tags free. The
        // contact view gets its own tag again in the static pass.
        this.rootLayout.setTag(null);
        this.tvPolicy.setTag(null);
        this.tvIcpRecord.setTag(null);
        this.tvContactUs.setTag(null);
        this.tvCopyright.setTag(null);
        this.vContact.setTag(null);
        this.tvVersion.setTag(null);
        setRootTag(root);
        // Sets 0x4 and schedules the first pass. That one bit reaches every branch of
        // executeBindings, because it falls inside both the 0x7 and 0x6 masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so any other pending bits are replaced. Nothing
                // is lost, because 0x4 alone rebinds everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This class has no included bindings, so the dirty bits alone decide the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 7 is the variable id for the view model, and setViewModel notifies with the same id. Any
        // other id returns false, telling the caller the variable was not taken.
        if (7 == variableId) {
            setViewModel((AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(AboutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies in both the 0x7 and 0x6 masks. It refreshes the policy text, the
            // observable registration and the contact click listener, but not the static texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the policy link observable registered in executeBindings. Changes from
        // any other id are ignored and do not trigger a rebind.
        switch (localFieldId) {
            case 0 :
                return onObservableChanged((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onObservableChanged(ObservableField<java.lang.String> viewModelObservable, int fieldId) {
        // ObservableField reports a whole-value change with field id 0. Returning true after
        // setting 0x1 lets the framework schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock. A change that arrives during the pass then
            // sets fresh bits and causes another pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AboutViewModel viewModel = mViewModel;
        long flag_static = (dirtyFlags & 0x4L);
        java.lang.String serverConfigServiceWxId = null;
        java.lang.String contactUsText = null;
        if (flag_static != 0) {
            ServerConfig serverConfig = AppState.serverConfig;
            if (serverConfig != null) {
                serverConfigServiceWxId = serverConfig.getServiceWxId();
            }
            // If serverConfig or its id is null, Java string concatenation appends the text null
            // after the fixed prefix.
            contactUsText = "\u8054\u7cfb\u6211\u4eec\uff1a " + serverConfigServiceWxId;
        }

        long flag_1 = (dirtyFlags & 0x7L);
        View.OnClickListener viewModelContactClickListener = null;
        java.lang.String viewModelPolicyText = null;
        java.lang.String viewModelObservableGet = null;
        if (flag_1 != 0) {
            // The listener is read only for 0x2 or 0x4. For example, with dirty bits 0x1 it stays
            // null, but the check before setOnClickListener uses the same 0x6 mask, so vContact is
            // left untouched.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                viewModelContactClickListener = viewModel.contactClickListener;
            }
            ObservableField<java.lang.String> viewModelObservable = null;
            if (viewModel != null) {
                viewModelObservable = viewModel.policyLinkText;
                viewModelPolicyText = viewModel.policyText;
            }
            // Points local field 0 at the current view model's observable and drops the listener
            // on any previous one. A null view model leaves nothing registered.
            updateRegistration(0, viewModelObservable);
            if (viewModelObservable != null) {
                viewModelObservableGet = viewModelObservable.get();
            }
        }
        if (flag_1 != 0) {
            // Runs for any of the three bits, passing both the plain policy text and the current
            // observable value. Both are null when no view model is set.
            BindingAdapters.bindText(this.tvPolicy, null, viewModelPolicyText, viewModelObservableGet);
        }
        if (flag_static != 0) {
            // Fixed literal text, applied only on a full invalidation.
            UiHelper.applyText(this.tvIcpRecord, "APP\u5907\u6848\u53f7\uff1a\u6d25ICP\u59070000000000\u53f7-1A");
            this.tvContactUs.setTag("ContactUsInAbout");
            TextViewBindingAdapter.setText(this.tvContactUs, contactUsText);
            // Receives the same id used in the contact text, which may be null when no server
            // config was loaded.
            UiHelper.setCopyOnClick(this.tvContactUs, serverConfigServiceWxId, "\u5fae\u4fe1\u53f7\u5df2\u590d\u5236");
            // The year is read from Calendar when this pass runs, so it reflects the most recent
            // full invalidation, not each redraw.
            TextViewBindingAdapter.setText(this.tvCopyright,
                    this.tvCopyright.getResources()
                    .getString(R.string.copyright_format,
                    Calendar.getInstance().get(Calendar.YEAR)));
            TextViewBindingAdapter.setText(this.tvVersion,
                    this.tvVersion.getResources().getString(R.string.version_name_format, CommonUtil.getVersionName()));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // When the view model is null, this passes null and so removes any earlier click
            // listener.
            this.vContact.setOnClickListener(viewModelContactClickListener);
        }
    }
    // 0x1L: viewModel observable field, 0x2L: viewModel, 0x4L: static values
    public long mDirtyFlags = 0xffffffffffffffffL;
}
