/*
 * Paged list of BaiChanModel records with pull-to-refresh and load-more. BaiChanRecordPresenter
 * fetches pages keyed by its public recordCursor: 0 requests the first page, and load-more sets it
 * to the id of the last shown record. Results come back through onPageLoaded or onError, which
 * switch between the list and an error or empty layout inside a scroll view. A first load is
 * posted 100 ms after initView. After a save, AddBaiChanActivity posts a refresh event that
 * reloads the list from the top.
 */
package com.evvitix.nianfo.uiview.shanyuan.baichan;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.custom.refreshview.LoadMoreHelper;
import com.evvitix.nianfo.custom.refreshview.LoadMoreListView;
import com.evvitix.nianfo.custom.view.ErrorLayout;
import com.evvitix.nianfo.helper.RefreshUtils;
import com.evvitix.nianfo.model.BaiChanModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.shanyuan.baichan.adapter.BaiChanListAdapter;
import com.evvitix.nianfo.uiview.shanyuan.baichan.presenter.BaiChanRecordPresenter;
import com.evvitix.nianfo.uiview.shanyuan.baichan.view.BaiChanRecordView;

import java.util.List;

public class BaiChanListActivity extends BaseActivity implements BaiChanRecordView {

    @BindView(R.id.details_menu_layout)
    View menuLayout;
    @BindView(R.id.details_btn_window)
    ImageView rightButtonView;

    @BindView(R.id.baichan_listview)
    ListView mListView;
    @BindView(R.id.baichan_swiperefreshlayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.baichan_scrollview)
    ScrollView scrollView;
    @BindView(R.id.baichan_errorLayout)
    ErrorLayout errorLayout;

    private LoadMoreHelper refreshHelper;

    private BaiChanRecordPresenter presenter;
    private BaiChanListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bai_chan_list);
    }

    @Override
    public void onEvent(BaseEvent event) {
        if (event.getType() == BaseEvent.EventType.EVENT_TYPE_BAICHAN_LIST_REFRESH) {
            // Resetting the cursor before refreshData makes the reload start from the first page;
            // scrollToTop then brings the first item into view.
            presenter.recordCursor = 0;
            refreshData();
            scrollToTop(mListView);
        }
    }

    private void setUpLoadMore() {
        // LoadMoreHelper drives loadMoreListener from the list and is also given the refresh
        // layout.
        refreshHelper = new LoadMoreHelper(mListView);
        refreshHelper.setOnLoadMoreListener(loadMoreListener);
        refreshHelper.setSwipeRefreshLayout(mRefreshLayout);
    }

    private void refreshData() {
        // setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh
        // is invoked directly.
        mRefreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }

    @Override
    protected void initView() {
        setTitle(R.string.bai_chan_title);
        menuLayout.setVisibility(View.VISIBLE);
        rightButtonView.setImageResource(R.mipmap.add_black);

        adapter = new BaiChanListAdapter(this);
        mListView.setAdapter(adapter);

        presenter = new BaiChanRecordPresenter(this);

        setUpLoadMore();
        // The refresh listener is set after setUpLoadMore, so both paths are wired before the
        // delayed first load below.
        RefreshUtils.initRefreshLayout(this, mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);

        // The first load waits 100 ms on the main looper and goes through refreshData like every
        // other reload.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.recordCursor = 0;
                refreshData();
            }
        }, 100);
    }

    @Override
    @OnClick({R.id.details_btn_reload, R.id.details_btn_window})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details_btn_reload:
                presenter.recordCursor = 0;
                refreshData();
                break;
            case R.id.details_btn_window:
                // Opens the add screen; a save there posts the refresh event handled in onEvent.
                ActivityLauncher.startActivityForResult(this, AddBaiChanActivity.class, Activity.RESULT_OK);
                break;
            default:
                break;
        }
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        // Resets paging (and the cursor) and hides the error state, so the list is visible before
        // the request starts.
        @Override
        public void onRefresh() {
            presenter.recordCursor = 0;
            refreshHelper.reset();
            errorLayout.hide();
            scrollView.setVisibility(View.GONE);
            // Pull-to-refresh is re-enabled here because the empty and error states turn it off.
            mRefreshLayout.setEnabled(true);
            mListView.setVisibility(View.VISIBLE);
            presenter.refresh();
        }
    };

    // Loads the next page, starting after the id of the last loaded record
    private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Relies on the adapter holding at least one record; for example, if the last shown
            // record has id 21, recordCursor becomes 21 before loadMore.
            BaiChanModel model = adapter.getData().get(adapter.getData().size() - 1);
            presenter.recordCursor = model.id;
            presenter.loadMore();
        }
    };

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onFinish() {
        // Clears the helper's in-progress state so another load-more can fire.
        refreshHelper.loadComplete();
    }

    @Override
    public void onPageLoaded(List<BaiChanModel> datas, boolean loadMore, boolean isEnd) {
        mRefreshLayout.setRefreshing(false);
        // isEnd from the presenter turns load-more off once the last page has arrived.
        refreshHelper.setHaveMoreData(!isEnd);
        // A load-more page is appended; a refresh page replaces the whole list.
        if (loadMore)
            adapter.addAll(datas);
        else {
            adapter.setData(datas);
            mRefreshLayout.setEnabled(true);
            // Only a refresh that ends with no rows shows the empty state; pull-to-refresh stays
            // off while the list is hidden.
            if (adapter.getCount() == 0) {
                errorLayout.showEmpty();
                scrollView.setVisibility(View.VISIBLE);
                mRefreshLayout.setEnabled(false);
                mListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess(List<BaiChanModel> datas) {

    }

    @Override
    public void onError(int errorCode, String message) {
        mRefreshLayout.setRefreshing(false);

        // With rows already shown, an error keeps them visible and only toasts; with none, the
        // error layout replaces the list.
        if (adapter.getCount() > 0)
            showToast(message);
        else {
            mRefreshLayout.setEnabled(false);
            errorLayout.showError(message);
            scrollView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    // Keeps scrolling until the first item is visible
    public static void scrollToTop(final ListView listView) {
        listView.smoothScrollToPosition(0);
        // new Handler() binds to the calling thread's looper, so the caller's thread needs one.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-checks every 100 ms and reissues the scroll until position 0 is the first
                // visible item, then stops posting.
                if (listView.getFirstVisiblePosition() > 0) {
                    listView.smoothScrollToPosition(0);
                    handler.postDelayed(this, 100);
                }

            }
        }, 100);

    }

}
