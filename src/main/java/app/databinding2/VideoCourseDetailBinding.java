/*
 * Binds a VideoCourseViewModel to a screen with a title bar, an action layout, three tip texts, a
 * refresh layout and a RecyclerView of courses. The view model's seven observables (actionVisible,
 * five refresh booleans and the courses list) are registered under local ids 0 to 6. Each change
 * notification sets one bit in mDirtyFlags, as does setViewModel and invalidateAll.
 * executeBindings snapshots those bits and uses masks to rebuild only the affected groups: action
 * visibility, refresh state, click listener and the list adapter. A new view model re-reads and
 * re-registers everything.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.base.binding.RefreshLayoutBindingAdapter;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.VideoCourse;
import love.meaningful.chejinjing.viewmodel.VideoCourseViewModel;
import love.meaningful.widgets.EasyRefreshLayout;
import love.meaningful.widgets.TopTitleBar;

public class VideoCourseDetailBinding extends VideoCourseDetailBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // layoutButtons and tvHelperTip have ids but no bound expressions; listing them gives them
        // slots 8 and 9 in the array mapBindings returns.
        sViewsWithIds.put(R.id.layoutButtons, 8);
        sViewsWithIds.put(R.id.tvHelperTip, 9);
    }

    // views
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final RecyclerView recyclerView;

    // 0x1-0x20: view model observables, 0x40: courses, 0x80: viewModel, 0x100: invalidate all
    public long mDirtyFlags = -1L;

    public VideoCourseDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public VideoCourseDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observables this binding can watch, one per local id 0 to 6 handled
        // in onFieldChange.
        super(bindingComponent, root, 7
                , (LinearLayout) bindings[8]
                , (ConstraintLayout) bindings[7]
                , (EasyRefreshLayout) bindings[5]
                , (TopTitleBar) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[9]
        );
        this.actionLayout.setTag(null);
        // layout and recyclerView are kept in this class rather than passed up; slot 0 is the root
        // and slot 6 the list.
        this.layout = (ConstraintLayout) bindings[0];
        this.layout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[6];
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleBar.setTag(null);
        this.tvTip1.setTag(null);
        this.tvTip2.setTag(null);
        this.tvTip3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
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
        // Only variable id 7, the view model, is accepted; other ids return false.
        if (7 == variableId) {
            setViewModel((VideoCourseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable VideoCourseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x80 sits in every mask below, so the next pass re-reads each field of the new view
            // model and re-registers each observable.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id matches the id passed to updateRegistration for that observable in
        // executeBindings, so actionVisible reports as 0 and courses as 6.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelActionVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelRefreshEnabled((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelLoadingMore((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelRefreshing((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeViewModelNoMoreData((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelLoadMoreEnabled((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelCourses((androidx.databinding.ObservableList) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelActionVisible(ObservableBoolean viewModelActionVisible, int fieldId) {
        // Field id 0 means the whole observable changed, which is how ObservableBoolean.set
        // notifies; only then is bit 0x1 set and true returned so a rebind is scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelRefreshEnabled(ObservableBoolean viewModelRefreshEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelLoadingMore(ObservableBoolean viewModelLoadingMore, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: refreshing turns true, bit 0x8 is set; 0x8 & 0x1be is non-zero so bindRefresh runs,
     * while 0x8 & 0x181 is 0 so action visibility is untouched.
     */
    public final boolean onChangeViewModelRefreshing(ObservableBoolean viewModelRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelNoMoreData(ObservableBoolean viewModelNoMoreData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelLoadMoreEnabled(ObservableBoolean viewModelLoadMoreEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 appears only in mask 0x1c0, so a courses change re-runs just the adapter step.
     */
    public final boolean onChangeViewModelCourses(androidx.databinding.ObservableList<VideoCourse> viewModelCourses, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a notification arriving mid-pass sets a bit for
        // the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelActionVisibleVisibility = 0;
        ObservableBoolean viewModelActionVisible = null;
        ObservableBoolean viewModelRefreshEnabled = null;
        ObservableBoolean viewModelLoadingMore = null;
        ObservableBoolean viewModelRefreshing = null;
        ObservableBoolean viewModelNoMoreData = null;
        ObservableBoolean viewModelLoadMoreEnabled = null;
        com.scwang.smart.refresh.layout.listener.OnRefreshListener viewModelRefreshListener = null;
        com.scwang.smart.refresh.layout.listener.OnLoadMoreListener viewModelLoadMoreListener = null;
        VideoCourseViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableList viewModelCourses = null;
        boolean viewModelActionVisibleGet = false;
        boolean viewModelRefreshEnabledGet = false;
        boolean viewModelLoadingMoreGet = false;
        boolean viewModelRefreshingGet = false;
        boolean viewModelNoMoreDataGet = false;
        boolean viewModelLoadMoreEnabledGet = false;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelBindingItem = null;
        View.OnClickListener viewModelClick = null;

        // 0x1ff covers every input bit from 0x1 to 0x100; nothing below runs when none is set.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is actionVisible, viewModel or invalidate-all; a null view model or null
            // actionVisible reads as false, so actionLayout becomes GONE.
            if ((dirtyFlags & 0x181L) != 0) {
                // read viewModel.actionVisible
                viewModelActionVisible = (viewModel != null) ? viewModel.actionVisible : null;
                // updateRegistration listens to this observable under local id 0 and drops any
                // earlier listener on that id; null just drops it.
                updateRegistration(0, viewModelActionVisible);

                viewModelActionVisibleGet = (viewModelActionVisible != null) ? viewModelActionVisible.get() : false;
                if (viewModelActionVisibleGet) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }

                // read viewModel.actionVisible?View.VISIBLE:View.GONE
                viewModelActionVisibleVisibility = viewModelActionVisibleGet ? View.VISIBLE : View.GONE;
            }
            // 0x1be is any refresh boolean, viewModel or invalidate-all; both listeners and all
            // five booleans are re-read together because bindRefresh takes them in one call.
            if ((dirtyFlags & 0x1beL) != 0) {


                if (viewModel != null) {
                    viewModelLoadMoreListener = viewModel.loadMoreListener;
                    viewModelRefreshEnabled = viewModel.refreshEnabled;
                    viewModelLoadingMore = viewModel.loadingMore;
                    viewModelRefreshing = viewModel.refreshing;
                    viewModelNoMoreData = viewModel.noMoreData;
                    viewModelRefreshListener = viewModel.refreshListener;
                    viewModelLoadMoreEnabled = viewModel.loadMoreEnabled;
                }
                updateRegistration(1, viewModelRefreshEnabled);
                updateRegistration(2, viewModelLoadingMore);
                updateRegistration(3, viewModelRefreshing);
                updateRegistration(4, viewModelNoMoreData);
                updateRegistration(5, viewModelLoadMoreEnabled);


                // Any missing observable counts as false.
                viewModelRefreshEnabledGet = (viewModelRefreshEnabled != null) ? viewModelRefreshEnabled.get() : false;
                viewModelLoadingMoreGet = (viewModelLoadingMore != null) ? viewModelLoadingMore.get() : false;
                viewModelRefreshingGet = (viewModelRefreshing != null) ? viewModelRefreshing.get() : false;
                viewModelNoMoreDataGet = (viewModelNoMoreData != null) ? viewModelNoMoreData.get() : false;
                viewModelLoadMoreEnabledGet = (viewModelLoadMoreEnabled != null) ? viewModelLoadMoreEnabled.get() : false;
            }
            // The click listener depends only on the view model reference, so it is re-read only
            // on 0x80 or invalidate-all.
            if ((dirtyFlags & 0x180L) != 0) {
                // read viewModel.click
                viewModelClick = (viewModel != null) ? viewModel.click : null;
            }
            if ((dirtyFlags & 0x1c0L) != 0) {


                if (viewModel != null) {
                    // read viewModel.courses
                    viewModelCourses = viewModel.courses;
                }
                // Registering under local id 6 routes notifications from the list to
                // onChangeViewModelCourses; itemBinding is not observed and is re-read only
                // alongside the list.
                updateRegistration(6, viewModelCourses);


                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelBindingItem = viewModel.itemBinding;
                }
            }
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // One listener is set on five views; the title bar receives it through setTopTitleBar
            // with null as the second argument.
            this.actionLayout.setOnClickListener(viewModelClick);
            TopTitleBar.setTopTitleBar(this.titleBar, null, viewModelClick);
            this.tvTip1.setOnClickListener(viewModelClick);
            this.tvTip2.setOnClickListener(viewModelClick);
            this.tvTip3.setOnClickListener(viewModelClick);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.actionLayout.setVisibility(viewModelActionVisibleVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // The adapter gets the item binding and list read in this same pass, whenever courses
            // or the view model change.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelBindingItem, viewModelCourses, null, null
                    , null, null);
        }
        if ((dirtyFlags & 0x1beL) != 0) {
            // The booleans go in the order refreshing, loadingMore, refreshEnabled,
            // loadMoreEnabled, noMoreData, unlike the order they were read above.
            RefreshLayoutBindingAdapter.bindRefresh(this.refreshLayout, viewModelRefreshListener, viewModelLoadMoreListener, viewModelRefreshingGet, viewModelLoadingMoreGet, viewModelRefreshEnabledGet, viewModelLoadMoreEnabledGet, viewModelNoMoreDataGet);
        }
    }
}
