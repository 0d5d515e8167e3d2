/*
 * Binds the activity_say_say screen to a SaySayViewModel: the refresh layout's refresh and
 * load-more state, the post list in the RecyclerView, the visibility of tvGoMySaySay, a
 * scroll-to-position request, and one click listener shared by four text views. setViewModel and
 * onFieldChange mark bits in mDirtyFlags, and executeBindings takes them and runs only the groups
 * whose mask they hit. Each group re-registers the observables it reads through
 * updateRegistration, so a later change to one calls onFieldChange and marks that group's bit
 * again.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.base.binding.RefreshLayoutBindingAdapter;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.SaySayBean;
import love.meaningful.chejinjing.viewmodel.SaySayViewModel;
import love.meaningful.widgets.EasyRefreshLayout;
import love.meaningful.widgets.TopTitleBar;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binding of layout/activity_say_say. Local field ids: 0 refreshing, 1 loadingMore, 2 noMoreData,
 * 3 saySayList, 4 type, 5 scrollToTop (dirty bit 1 << id); 0x40 the view model, 0x80 invalidate
 * all.
 */
public class SaySayBinding extends ViewDataBinding {

    /**
     * Views without expressions, looked up by id: the title bar and ad container land in slots 7
     * and 8.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 7);
        sViewsWithIds.put(R.id.adContainer, 8);
    }

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView tvQuestionBlack;

    @NonNull
    public final TextView vFaq;

    @NonNull
    public final TextView tvGoMySaySay;

    @NonNull
    public final EasyRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvPublishSaySay;

    @NonNull
    public final TopTitleBar titleBar;

    @NonNull
    public final FrameLayout adContainer;

    @Nullable
    protected SaySayViewModel viewModel;

    public long mDirtyFlags = -1L;

    public SaySayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: seven tagged views in 0 to 6 and the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    public SaySayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, local field ids 0 to 5, that updateRegistration can
        // watch.
        super(bindingComponent, root, 6);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvQuestionBlack = (TextView) bindings[1];
        this.tvQuestionBlack.setTag(null);
        this.vFaq = (TextView) bindings[2];
        this.vFaq.setTag(null);
        this.tvGoMySaySay = (TextView) bindings[3];
        this.tvGoMySaySay.setTag(null);
        this.refreshLayout = (EasyRefreshLayout) bindings[4];
        this.refreshLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.recyclerView.setTag(null);
        this.tvPublishSaySay = (TextView) bindings[6];
        this.tvPublishSaySay.setTag(null);
        this.titleBar = (TopTitleBar) bindings[7];
        this.adContainer = (FrameLayout) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is included in every mask in executeBindings, so a full invalidation runs each
            // group.
            mDirtyFlags = 0x80L;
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
        // Only variable id 7 is accepted and routed to setViewModel; any other id returns false.
        if (7 == variableId) {
            setViewModel((SaySayViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SaySayViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Every mask includes 0x40, so a new view model rebinds all groups, since each of
            // their sources comes from it.
            mDirtyFlags |= 0x40L;
        }
        // Callbacks watching this binding hear of the change to variable 7 before the rebind is
        // scheduled.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Local field id n sets bit 1 << n; for example a change of scrollToTop, id 5, sets
            // 0x20, which only the 0xe0 mask catches. Returning true asks for a rebind.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared in one locked step so a change arriving during the pass is
        // kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SaySayViewModel viewModel = this.viewModel;
        // 0xc7 is bits 0 to 2 plus the view-model and invalidate-all bits, so a change in any of
        // the three refresh flags redoes the whole refresh binding.
        if ((dirtyFlags & 0xc7L) != 0) {
            ObservableBoolean refreshing = viewModel != null ? viewModel.refreshing : null;
            ObservableBoolean loadingMore = viewModel != null ? viewModel.loadingMore : null;
            ObservableBoolean noMoreData = viewModel != null ? viewModel.noMoreData : null;
            // updateRegistration swaps the object watched in each slot; with no view model it gets
            // null and drops the old registration.
            updateRegistration(0, refreshing);
            updateRegistration(1, loadingMore);
            updateRegistration(2, noMoreData);
            // Missing flags count as false and missing listeners as null; the two literal true
            // arguments never depend on the view model.
            RefreshLayoutBindingAdapter.bindRefresh(this.refreshLayout,
                    viewModel != null ? viewModel.refreshListener : null,
                    viewModel != null ? viewModel.loadMoreListener : null,
                    refreshing != null && refreshing.get(), loadingMore != null && loadingMore.get(),
                    true, true, noMoreData != null && noMoreData.get());
        }
        // 0xc8 is bit 3 for the list plus the view-model and invalidate-all bits.
        if ((dirtyFlags & 0xc8L) != 0) {
            ObservableList<SaySayBean> saySayList = viewModel != null ? viewModel.saySayList : null;
            updateRegistration(3, saySayList);
            // The item binding and list are passed together, so a swapped list or a new view model
            // gives the adapter a new source; the remaining arguments are null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModel != null ? viewModel.itemBinding : null,
                    saySayList, null, null, null, null);
        }
        // 0xd0 is bit 4 for type plus the view-model and invalidate-all bits; with no view model
        // type is null and the view stays visible.
        if ((dirtyFlags & 0xd0L) != 0) {
            ObservableInt type = viewModel != null ? viewModel.type : null;
            updateRegistration(4, type);
            // The link to my own posts shows on everyone's board only.
            this.tvGoMySaySay.setVisibility(type != null && type.get() == 1 ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            ObservableInt scrollToTop = viewModel != null ? viewModel.scrollToTop : null;
            updateRegistration(5, scrollToTop);
            // A negative value asks for no scroll: -1 leaves the list in place, while 0 jumps to
            // position 0.
            if (scrollToTop != null && scrollToTop.get() >= 0) {
                this.recyclerView.scrollToPosition(scrollToTop.get());
            }
        }
        // The click listener is not observable, so it is reapplied only for a new view model or a
        // full invalidation.
        if ((dirtyFlags & 0xc0L) != 0) {
            View.OnClickListener clickListener = viewModel != null ? viewModel.itemClickListener : null;
            this.tvQuestionBlack.setOnClickListener(clickListener);
            this.vFaq.setOnClickListener(clickListener);
            this.tvGoMySaySay.setOnClickListener(clickListener);
            this.tvPublishSaySay.setOnClickListener(clickListener);
        }
    }
}
