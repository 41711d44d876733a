/*
 * Shows a paged list of the user's own shared experiences (PrayerActivityExperienceModel) with
 * pull-to-refresh and load-more. A swipe, the reload button and a delayed first refresh all go
 * through one refresh listener, which hides the error layout, shows and resets the list, and asks
 * the presenter for the first page. Results return through onPageLoaded, onFinish and onError,
 * which pick the list, an empty state or an error state by the adapter's item count. Tapping a row
 * copies selected fields into a PrayerActivitySpreadModel and opens LocalShareDetailsActivity with
 * it.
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
import com.evvitix.nianfo.custom.refreshview.LoadMoreListView;
import com.evvitix.nianfo.custom.view.ErrorLayout;
import com.evvitix.nianfo.helper.RefreshUtils;
import com.evvitix.nianfo.model.PrayerActivityExperienceModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.practice.history.adapter.ExperienceHistoryAdapter;
import com.evvitix.nianfo.uiview.practice.history.presenter.ExperiencePresenterBase;
import com.evvitix.nianfo.uiview.practice.history.presenter.ExperienceHistoryPresenter;
import com.evvitix.nianfo.uiview.practice.history.view.ExperienceHistoryView;
import com.evvitix.nianfo.uiview.shanyuan.share.LocalShareDetailsActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的分享界面
 */

public class LocalShareMineActivity extends BaseActivity implements ExperienceHistoryView {

    @BindView(R.id.sharemine_listview)
    LoadMoreListView mListView;
    @BindView(R.id.sharemine_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.sharemine_errorLayout)
    ErrorLayout errorLayout;

    private ExperienceHistoryAdapter mineAdapter;
    /**
     * Created in initView; the listener fields below call it only when they fire, so initView must
     * run first.
     */
    private ExperiencePresenterBase minePresenter;

    @Override
    protected void initView() {
        setTitle(R.string.activity_local_share_mine_title);
        mListView.setOnItemClickListener(itemClickListener);
        mineAdapter = new ExperienceHistoryAdapter(this);
        mListView.setAdapter(mineAdapter);
        RefreshUtils.initRefreshLayout(this, mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);
        mListView.setOnLoadMoreListener(loadMoreListener);
        mListView.setSwipeRefreshLayout(mRefreshLayout);

        mRefreshLayout.setOnRefreshListener(refreshListener);

        minePresenter = new ExperienceHistoryPresenter(this);

        // 延迟刷新一次
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, 100);

    }

    private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            minePresenter.loadMore();
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            mListView.reset();
            // Hidden so an earlier error or empty state does not stay over the list while the
            // first page loads.
            errorLayout.hide();
            mListView.setVisibility(View.VISIBLE);
            mListView.reset();
            minePresenter.load();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 跳转到分享详情页面
            PrayerActivityExperienceModel spreadModel = (PrayerActivityExperienceModel) mineAdapter.getItem(position);
            // Only the six fields set below are carried over; every other field of the model
            // passed to the details screen keeps its default.
            PrayerActivitySpreadModel spModel = new PrayerActivitySpreadModel();
            spModel.setActivityTitle(spreadModel.getActivityTitle());
            spModel.setActivityLectionTitle(spreadModel.getActivityLectionTitle());
            spModel.setActivityLectionBuddhist(spreadModel.getActivityLectionBuddhist());
            spModel.setActivityCover(spreadModel.getActivityCover());
            spModel.setExperienceId(spreadModel.getExperienceId());
            spModel.setActivityId(spreadModel.getActivityId());
            ActivityLauncher.startActivity(LocalShareMineActivity.this, LocalShareDetailsActivity.class, spModel, ActivityLauncher.REQUEST_CODE_SHARE_DETAILS);
        }
    };

    @OnClick({R.id.details_btn_reload})
    @Override
    public void onClick(View view) {
        // Bound only to the reload button, so the clicked view's id is not checked.
        startRefresh();
    }

    private void startRefresh() {
        // Set by hand because calling onRefresh directly, unlike a swipe, does not show the
        // spinner.
        mRefreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_share_mine);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onFinish() {
        // Ends both the load-more state and the pull spinner, since either may have started the
        // request.
        mListView.loadComplete();
        mRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onError(int code, String message) {
        // With rows on screen only a toast appears, keeping the data visible; with none, the error
        // layout replaces the list.
        if (mineAdapter.getCount() > 0) {
            showToast(message);
        } else {
            errorLayout.showError(message);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(List<PrayerActivityExperienceModel> data) {

    }

    @Override
    public void onPageLoaded(List<PrayerActivityExperienceModel> data, boolean isLoadMore, boolean isComplete) {
        // isComplete true means no further pages, so load-more is turned off.
        mListView.setHaveMoreData(!isComplete);
        if (isLoadMore) {
            // A further page is appended to the rows already shown.
            mineAdapter.addAll(data);
        } else {
            // A first page replaces all rows; an empty result shows the empty state and hides the
            // list until the next refresh.
            mineAdapter.setData(data);
            if (mineAdapter.getCount() == 0) {
                errorLayout.showEmpty();
                mListView.setVisibility(View.GONE);
            }
        }
    }
}
