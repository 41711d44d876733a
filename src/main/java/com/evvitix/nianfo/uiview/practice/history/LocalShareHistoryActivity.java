/*
 * Shows a paged list of shared items (PrayerActivitySpreadModel) with pull-to-refresh and
 * load-more, and opens an item's url in a web page when it is tapped. The refresh listener is the
 * single reload path: a swipe, the reload button and the delayed refresh queued by initView all go
 * through it. It hides the error layout, shows and resets the list, and asks the presenter for the
 * first page. The presenter answers through onPageLoaded, onFinish and onError, which choose
 * between the list, an empty state and an error state by how many items the adapter already holds.
 */
package com.evvitix.nianfo.uiview.practice.history;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.custom.refreshview.LoadMoreListView;
import com.evvitix.nianfo.custom.view.ErrorLayout;
import com.evvitix.nianfo.helper.RefreshUtils;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.practice.history.adapter.SpreadHistoryAdapter;
import com.evvitix.nianfo.uiview.practice.history.presenter.SpreadHistoryPresenter;
import com.evvitix.nianfo.uiview.practice.history.presenter.SpreadPresenterBase;
import com.evvitix.nianfo.uiview.practice.history.view.SpreadHistoryView;

import java.util.List;

/**
 * 分享列表界面
 */

public class LocalShareHistoryActivity extends BaseActivity implements SpreadHistoryView {

    @BindView(R.id.sharehis_listview)
    LoadMoreListView mListView;
    @BindView(R.id.sharehis_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.sharehis_errorLayout)
    ErrorLayout errorLayout;

    private SpreadHistoryAdapter historyAdapter;
    /**
     * Created in initView; the listeners below dereference it when they fire, so they must not run
     * before initView.
     */
    private SpreadPresenterBase historyPresenter;

    @Override
    protected void initView() {
        setTitle(R.string.activity_local_share_history_title);
        mListView.setOnItemClickListener(itemClickListener);
        historyAdapter = new SpreadHistoryAdapter(this);
        mListView.setAdapter(historyAdapter);
        RefreshUtils.initRefreshLayout(this, mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);
        mListView.setOnLoadMoreListener(loadMoreListener);
        mListView.setSwipeRefreshLayout(mRefreshLayout);

        mRefreshLayout.setOnRefreshListener(refreshListener);

        historyPresenter = new SpreadHistoryPresenter(this);

        // 延迟刷新一次
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, 100);

    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Cleared first so a previous error or empty state does not cover the list while the
            // first page loads.
            errorLayout.hide();
            mListView.setVisibility(View.VISIBLE);
            mListView.reset();
            historyPresenter.load();
        }
    };
    private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            historyPresenter.loadMore();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 打开分享链接
            ActivityLauncher.openWebUrl(LocalShareHistoryActivity.this, ((PrayerActivitySpreadModel) historyAdapter.getItem(position)).getUrl());
        }
    };

    @Override
    @OnClick({R.id.sharehis_btn_share, R.id.details_btn_reload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details_btn_reload:
                startRefresh();
                break;
            case R.id.sharehis_btn_share: {
                // 进入我的分享界面
                ActivityLauncher.startActivityForResult(this, LocalShareMineActivity.class, -1);
                break;
            }
        }
    }

    private void startRefresh() {
        // The spinner is switched on by hand because calling onRefresh directly, unlike a user
        // swipe, does not show it.
        mRefreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_share_history);
    }

    @Override
    public void onEvent(BaseEvent event) {
        // Finishes only on EVENT_TYPE_BACK_TO_YUAN; all other event types are ignored.
        if (event.getType() == BaseEvent.EventType.EVENT_TYPE_BACK_TO_YUAN) {
            finish();
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onFinish() {
        // Ends both the pull spinner and the list's load-more state, since either one may have
        // started the request.
        mRefreshLayout.setRefreshing(false);
        mListView.loadComplete();
    }

    @Override
    public void onError(int code, String message) {
        // With rows on screen the failure is only a toast, so existing data stays visible; with an
        // empty adapter the error layout replaces the list.
        if (historyAdapter.getCount() > 0) {
            showToast(message);
        } else {
            errorLayout.showError(message);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(List<PrayerActivitySpreadModel> data) {

    }

    @Override
    public void onPageLoaded(List<PrayerActivitySpreadModel> data, boolean isLoadMore, boolean isComplete) {
        // isComplete true means no further pages, which turns load-more off.
        mListView.setHaveMoreData(!isComplete);
        if (isLoadMore) {
            // A further page is appended to the rows already shown.
            historyAdapter.addAll(data);
        } else {
            // A first page replaces all rows; if it holds none, the empty state replaces the list
            // until the next refresh makes the list visible again.
            historyAdapter.setData(data);
            if (historyAdapter.getCount() == 0) {
                errorLayout.showEmpty();
                mListView.setVisibility(View.GONE);
            }
        }
    }
}
