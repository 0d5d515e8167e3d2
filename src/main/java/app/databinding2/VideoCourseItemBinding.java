/*
 * Binds one VideoCourse bean and a click listener to a list item with a cover image, title,
 * description and duration text. Each setter stores its value, sets a dirty bit and requests a
 * rebind. executeBindings copies the bean's fields through plain getters, derives two
 * visibilities, then writes image, texts and visibilities together. The listener is bound
 * separately, keyed on its own bit. Nothing inside the bean is observed, so edits to an
 * already-set bean appear only after setVideoCourse or invalidateAll.
 */
package app.databinding2;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.base.image.binding.ImageBindingAdapter;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.VideoCourse;
import love.meaningful.impl.utils.CommonUtil;

public class VideoCourseItemBinding extends VideoCourseItemBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // vHolder and img_play have ids but no bound expressions; listing them gives them slots 5
        // and 6 in the mapped array.
        sViewsWithIds.put(R.id.vHolder, 5);
        sViewsWithIds.put(R.id.img_play, 6);
    }

    // views
    @NonNull
    public final TextView durationText;

    // 0x1: videoCourse, 0x2: onClick, 0x4: invalidate all, 0x8-0x40: visibility branches
    public long mDirtyFlags = -1L;

    public VideoCourseItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public VideoCourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields: onFieldChange returns false and no updateRegistration call exists.
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (View) bindings[5]
        );
        this.ivCover.setTag(null);
        this.layout.setTag(null);
        // durationText is slot 4, held here rather than passed to the superclass.
        this.durationText = (TextView) bindings[4];
        this.durationText.setTag(null);
        this.tvDescr.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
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
        // Ids 3 and 1 select videoCourse and onClick; anything else returns false.
        if (3 == variableId) {
            setVideoCourse((VideoCourse) variable);
        } else if (1 == variableId) {
            setOnClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVideoCourse(@Nullable VideoCourse videoCourse) {
        this.videoCourse = videoCourse;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setOnClick(@Nullable View.OnClickListener onClick) {
        this.onClick = onClick;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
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
            // Snapshot and clear under the setters' lock so a change made mid-pass is kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoCourse videoCourse = this.videoCourse;
        View.OnClickListener onClick = this.onClick;
        java.lang.String videoCourseDescr = null;
        boolean videoCourseSecondsGt00 = false;
        java.lang.String stringGetTimeFormatVideoCourseSeconds = null;
        int videoCourseSecondsGt0Visibility = 0;
        int textUtilsIsEmptyVideoCourseDescrVisibility = 0;
        int videoCourseSeconds = 0;
        java.lang.String videoCourseImgUrl = null;
        java.lang.String videoCourseTitle = null;
        boolean textUtilsIsEmptyVideoCourseDescr = false;

        // 0x5 is videoCourse or invalidate-all; with a null bean the strings stay null and seconds
        // stays 0, so duration and description are hidden and getTimeFormat still gets 0.
        if ((dirtyFlags & 0x5L) != 0) {


            if (videoCourse != null) {
                // read videoCourse.descr
                videoCourseDescr = videoCourse.getDescr();
                // read videoCourse.seconds
                videoCourseSeconds = videoCourse.getSeconds();
                // read videoCourse.title
                videoCourseTitle = videoCourse.getTitle();
                // read videoCourse.imgUrl
                videoCourseImgUrl = videoCourse.getImgUrl();
            }


            // read TextUtils.isEmpty(videoCourse.descr)
            textUtilsIsEmptyVideoCourseDescr = TextUtils.isEmpty(videoCourseDescr);
            // read videoCourse.seconds > 0
            videoCourseSecondsGt00 = (videoCourseSeconds) > (0);
            // read CommonUtil.getTimeFormat(videoCourse.seconds)
            stringGetTimeFormatVideoCourseSeconds = CommonUtil.getTimeFormat(videoCourseSeconds);
        }
        // Example: seconds 95 shows durationText while 0 or less hides it; a null or zero-length
        // descr hides tvDescr, otherwise it is shown.
        if ((dirtyFlags & 0x5L) != 0) {
            if (textUtilsIsEmptyVideoCourseDescr) {

                dirtyFlags |= 0x10L;
            } else {

                dirtyFlags |= 0x8L;
            }
            if (videoCourseSecondsGt00) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }

            // read videoCourse.seconds > 0?View.VISIBLE:View.GONE
            videoCourseSecondsGt0Visibility = ((videoCourseSecondsGt00) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read TextUtils.isEmpty(videoCourse.descr)?View.GONE:View.VISIBLE
            textUtilsIsEmptyVideoCourseDescrVisibility = ((textUtilsIsEmptyVideoCourseDescr) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The bean also becomes the tag of layout, the view that receives onClick, so a
            // listener can read the course back from the clicked view.
            ImageBindingAdapter.loadImage(this.ivCover, videoCourseImgUrl);
            this.layout.setTag(videoCourse);
            TextViewBindingAdapter.setText(this.durationText, stringGetTimeFormatVideoCourseSeconds);
            this.durationText.setVisibility(videoCourseSecondsGt0Visibility);
            TextViewBindingAdapter.setText(this.tvDescr, videoCourseDescr);
            this.tvDescr.setVisibility(textUtilsIsEmptyVideoCourseDescrVisibility);
            TextViewBindingAdapter.setText(this.tvTitle, videoCourseTitle);
        }
        // 0x6 is onClick or invalidate-all; a new listener alone leaves image and texts untouched,
        // and a new course alone (0x1) leaves the listener as it was.
        if ((dirtyFlags & 0x6L) != 0) {

            this.layout.setOnClickListener(onClick);
        }
    }
}
