/*
 * Binds one LocationCamera bean and a click listener to a row made of a ConstraintLayout and two
 * TextViews. Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the object lock and rewrites only the
 * views whose inputs changed. The bean's name goes to tvName, its createMillis formatted as
 * yyyy-MM-dd goes to tvCreateDate, and the bean itself becomes the root layout's tag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import love.meaningful.chejinjing.bean.LocationCamera;
import love.meaningful.impl.utils.CommonUtil;

public class LocationCameraBinding extends LocationCameraBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    public static final SparseIntArray sViewsWithIds = null;

    // 0x1: onClick, 0x2: locationCamera, 0x4: invalidate all
    public long mDirtyFlags = -1L;

    public LocationCameraBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's three views into an array; slot 0 is the root, 1 the
        // name text and 2 the date text, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public LocationCameraBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches, which fits onFieldChange
        // returning false.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout.setTag(null);
        this.tvCreateDate.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Marking everything dirty makes the first executeBindings fill every view even if no
        // setter was called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 1 and 3 select onClick and locationCamera; any other id returns false so the caller
        // knows the variable is not this layout's.
        if (1 == variableId) {
            setOnClick((View.OnClickListener) variable);
        } else if (3 == variableId) {
            setLocationCamera((LocationCamera) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOnClick(@Nullable View.OnClickListener onClick) {
        this.onClick = onClick;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    public void setLocationCamera(@Nullable LocationCamera locationCamera) {
        this.locationCamera = locationCamera;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the setters' lock means a setter running
            // mid-pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onClick = this.onClick;
        LocationCamera locationCamera = this.locationCamera;
        java.lang.String stringConvertLongToStrDateCreateMillisYyyyMmDd = null;
        java.lang.String locationCameraName = null;
        long locationCameraCreateMillis = 0;

        // 0x6 is locationCamera or invalidate-all; with a null bean the name stays null and
        // createMillis stays 0, which is still formatted.
        if ((dirtyFlags & 0x6L) != 0) {


            if (locationCamera != null) {
                // read locationCamera.name
                locationCameraName = locationCamera.getName();
                // read locationCamera.createMillis
                locationCameraCreateMillis = locationCamera.getCreateMillis();
            }


            // read CommonUtil.convertLongToStrDate(locationCamera.createMillis, "yyyy-MM-dd")
            stringConvertLongToStrDateCreateMillisYyyyMmDd = CommonUtil.convertLongToStrDate(locationCameraCreateMillis, "yyyy-MM-dd");
        }
        // 0x5 is onClick or invalidate-all; after only setLocationCamera the flags are 0x2, 0x2 &
        // 0x5 is 0, so the listener is left alone while the texts are rewritten.
        if ((dirtyFlags & 0x5L) != 0) {

            this.rootLayout.setOnClickListener(onClick);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.rootLayout.setTag(locationCamera);
            TextViewBindingAdapter.setText(this.tvCreateDate, stringConvertLongToStrDateCreateMillisYyyyMmDd);
            TextViewBindingAdapter.setText(this.tvName, locationCameraName);
        }
    }
}
