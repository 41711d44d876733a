package com.evvitix.nianfo.custom.refreshview;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evvitix.nianfo.R;

/**
 * Load-more for a ListView. When its last row comes into view while more data is expected, the
 * footer shows loading and the listener is asked once for the next page; loadComplete ends that.
 * More data is expected only once a page or a reset says so, so nothing loads before the first page.
 */
public class LoadMoreHelper implements AbsListView.OnScrollListener {

    private final ListView listView;
    private final View footer;
    private LoadMoreListView.LoadMoreListener loadMoreListener;
    private SwipeRefreshLayout refreshLayout;
    private boolean loading;
    private boolean haveMoreData;

    public LoadMoreHelper(ListView listView) {
        this.listView = listView;
        footer = LayoutInflater.from(listView.getContext()).inflate(R.layout.base_loadmore_layout, listView, false);
        listView.addFooterView(footer, null, false);
        listView.setOnScrollListener(this);
        updateFooter();
    }

    public void setOnLoadMoreListener(LoadMoreListView.LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * No load-more starts while this layout refreshes, and it cannot refresh during a load-more.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setHaveMoreData(boolean haveMoreData) {
        this.haveMoreData = haveMoreData;
        updateFooter();
    }

    public void loadComplete() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
        }
        updateFooter();
    }

    /**
     * Back to the first page: nothing loading and more data expected.
     */
    public void reset() {
        haveMoreData = true;
        loadComplete();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean hasRows = totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount();
        if (!hasRows || firstVisibleItem + visibleItemCount < totalItemCount || loading || !haveMoreData
                || loadMoreListener == null || (refreshLayout != null && refreshLayout.isRefreshing())) {
            return;
        }
        loading = true;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }
        updateFooter();
        loadMoreListener.onLoadMore();
    }

    private void updateFooter() {
        footer.findViewById(R.id.loadmore_loading_layout).setVisibility(loading ? View.VISIBLE : View.GONE);
        footer.findViewById(R.id.loadmore_nomore_layout).setVisibility(!loading && !haveMoreData ? View.VISIBLE : View.GONE);
    }
}
