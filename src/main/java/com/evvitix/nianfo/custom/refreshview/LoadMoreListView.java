/*
 * A ListView that builds its LoadMoreHelper during XML inflation and passes every setter on to it,
 * so the footer and paging work as soon as the view exists.
 */
package com.evvitix.nianfo.custom.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView with a load-more footer; the rules are LoadMoreHelper's.
 */
public class LoadMoreListView extends ListView {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final LoadMoreHelper helper;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The helper registers itself as this list's scroll listener, so a later
        // setOnScrollListener call would replace it.
        helper = new LoadMoreHelper(this);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        helper.setOnLoadMoreListener(listener);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
        helper.setSwipeRefreshLayout(refreshLayout);
    }

    public void setHaveMoreData(boolean haveMoreData) {
        helper.setHaveMoreData(haveMoreData);
    }

    public void loadComplete() {
        helper.loadComplete();
    }

    public void reset() {
        helper.reset();
    }
}
