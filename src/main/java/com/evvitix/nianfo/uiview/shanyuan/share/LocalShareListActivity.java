/*
 * Shows the shared experiences for one prayer activity, with a header describing that activity,
 * pull-to-refresh, load-more paging and an error or empty state. The activity model arrives as the
 * launch parameter and is handed to a presenter together with this activity as its view. Refresh
 * and load-more requests go to the presenter. Results come back through the ExperienceListView
 * callbacks here: onPageLoaded, onError, onFinish and setTotalCount. Tapping a row opens the
 * details screen for that item.
 */
package com.evvitix.nianfo.uiview.shanyuan.share;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.custom.refreshview.LoadMoreListView;
import com.evvitix.nianfo.custom.view.ErrorLayout;
import com.evvitix.nianfo.outline.RoundOutlineProvider;
import com.evvitix.nianfo.helper.RefreshUtils;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.shanyuan.share.adapter.ShareListAdapter;
import com.evvitix.nianfo.uiview.shanyuan.share.presenter.ExperienceListPresenter;
import com.evvitix.nianfo.uiview.shanyuan.share.presenter.ShareSpreadPresenter;
import com.evvitix.nianfo.uiview.shanyuan.share.view.ExperienceListView;
import com.evvitix.nianfo.util.CommUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 分享经验
 */

public class LocalShareListActivity extends BaseActivity implements ExperienceListView {

    @BindView(R.id.sharelist_listview)
    LoadMoreListView mListView;

    @BindView(R.id.sharelist_errorLayout)
    ErrorLayout errorLayout;

    @BindView(R.id.sharelist_refreshlayout)
    SwipeRefreshLayout mRefreshLayout;

    private ShareSpreadPresenter presenter;

    private PrayerActivitySpreadModel activityModel;

    @Override
    protected void initView() {
        setTitle(R.string.sharelist_title);
        // The serialized launch parameter is cast to the model type; it also feeds the header
        // below.
        activityModel = (PrayerActivitySpreadModel) ActivityLauncher.getSerialParams(this);
        presenter = new ExperienceListPresenter(activityModel, this);

        // Rounds the header icon's corners by 2dp; clipping to the outline is what makes the
        // rounding apply to the loaded image.
        findViewById(R.id.sharehead_iv_icon).setOutlineProvider(new RoundOutlineProvider(CommUtils.dp2px(2.0F)));
        findViewById(R.id.sharehead_iv_icon).setClipToOutline(true);

        bindHeader(activityModel);
        mListView.setOnItemClickListener(itemClickListener);
        RefreshUtils.initRefreshLayout(this, mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);
        mListView.setOnLoadMoreListener(loadMoreListener);
        mListView.setSwipeRefreshLayout(mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);
        adapter = new ShareListAdapter(this);
        mListView.setAdapter(adapter);

        // The first refresh is deferred by 100 ms through a Handler on the current thread instead
        // of running inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_share_list);
    }

    @OnClick(R.id.details_btn_reload)
    @Override
    public void onClick(View v) {
        startRefresh();
    }

    private void startRefresh() {
        // setRefreshing(true) only shows the spinner and does not fire the listener, so the
        // refresh is started by calling the listener directly.
        mRefreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }

    /**
     * Fills the header texts from format strings with the model's activity title, lection title
     * and getBuddhist value, then loads the cover image into the rounded icon.
     */
    private void bindHeader(PrayerActivitySpreadModel model) {
        ((TextView) findViewById(R.id.sharehead_tv_activityTitle))
                .setText(getString(R.string.share_acttitle_tips, model.getActivityTitle()));
        ((TextView) findViewById(R.id.sharehead_tv_lectionTitle))
                .setText(getString(R.string.share_lectiontitle_tips, model.getLectionTitle()));
        ((TextView) findViewById(R.id.sharehead_tv_buddhist))
                .setText(getString(R.string.share_buddhist_tips, model.getBuddhist()));
        Glide.with(this)
                .load(model.getActivityCover())
                .into((ImageView) findViewById(R.id.sharehead_iv_icon));
    }

    @Override
    public void onLoadStart() {

    }

    /**
     * A refresh restarts the list: its load-more state is reset and any error or empty view is
     * hidden before the presenter is asked to refresh.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mListView.reset();
            errorLayout.hide();
            mListView.setVisibility(View.VISIBLE);
            presenter.refresh();
        }
    };

    private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Asks the presenter for more rows; whether the list keeps asking is governed by
            // setHaveMoreData in onPageLoaded.
            presenter.loadMore();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked row's model is passed as the serialized parameter, with a request code
            // so the details screen can return a result here.
            ActivityLauncher.startActivity(LocalShareListActivity.this, LocalShareDetailsActivity.class,
                    (Serializable) adapter.getItem(position), ActivityLauncher.REQUEST_CODE_SHARE_DETAILS);
        }
    };

    private ShareListAdapter adapter;

    @Override
    public void onError(int code, String message) {
        // With rows already shown, an error only shows a toast and keeps them; with none, the
        // error view replaces the list. For example, a failed load-more after 10 rows shows a
        // toast, while a failed first load shows the error layout.
        if (adapter.getCount() > 0) {
            showToast(message);
        } else {
            errorLayout.showError(message);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        // Clears the list's loading state and stops the pull-to-refresh spinner.
        mListView.loadComplete();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setTotalCount(int count) {
        ((TextView) findViewById(R.id.classitem_tv_num)).setText(getString(R.string.share_count_tips, count));
    }

    @Override
    public void onSuccess(List<PrayerActivitySpreadModel> dataList) {

    }

    @Override
    public void showSpread(PrayerActivitySpreadModel data) {

    }

    @Override
    public void onPageLoaded(List<PrayerActivitySpreadModel> dataList, boolean appendMode, boolean isLastPage) {
        // A last page turns further load-more off: isLastPage true sets haveMoreData to false.
        mListView.setHaveMoreData(!isLastPage);
        if (appendMode) {
            adapter.addAll(dataList);
        } else {
            adapter.setData(dataList);
            // Emptiness is only checked on a replace; an empty appended page leaves the existing
            // rows on screen.
            if (adapter.getCount() == 0) {
                mListView.setVisibility(View.GONE);
                errorLayout.showEmpty();
            }
        }
    }
}
