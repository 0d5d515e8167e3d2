/*
 * Applies a refresh layout's bound state in one pass: the listeners and enable switches are set on
 * every call, while the refreshing and loading flags can only end a spinner that is already
 * running, never start one.
 */
package app.base.binding;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import love.meaningful.widgets.EasyRefreshLayout;

/** Binding adapter of a refresh layout: its listeners, switches and the end of a refresh or load. */
public class RefreshLayoutBindingAdapter {

    public static void bindRefresh(EasyRefreshLayout layout, OnRefreshListener refreshListener,
            OnLoadMoreListener loadMoreListener, boolean refreshing, boolean loadingMore,
            boolean refreshEnabled, boolean loadMoreEnabled, boolean noMoreData) {
        layout.setOnRefreshListener(refreshListener);
        layout.setOnLoadMoreListener(loadMoreListener);
        layout.setEnableRefresh(refreshEnabled);
        layout.setEnableLoadMore(loadMoreEnabled);
        // A false flag while the layout still spins means the work has finished, so the animation
        // is closed; a true flag is left alone.
        if (!refreshing && layout.isRefreshing()) {
            layout.finishRefresh();
        }
        if (!loadingMore && layout.isLoading()) {
            layout.finishLoadMore();
        }
        layout.setNoMoreData(noMoreData);
    }
}
