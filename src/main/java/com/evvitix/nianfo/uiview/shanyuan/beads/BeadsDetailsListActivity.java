/*
 * Shows a paged list of bead detail records for the BeadsShareModel passed in when the screen is
 * launched, with the remaining amount highlighted above it. Pull to refresh and the reload button
 * both go through refreshListener, which resets the list and asks BeadsListPresenter for the first
 * page. Scrolling to the end asks it for more. onPageLoaded replaces the data for a first page and
 * appends it otherwise. onError shows a toast if rows are already shown, and the full error layout
 * if not.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.custom.refreshview.LoadMoreListView;
import com.evvitix.nianfo.custom.view.ErrorLayout;
import com.evvitix.nianfo.helper.RefreshUtils;
import com.evvitix.nianfo.model.BeadsListModel;
import com.evvitix.nianfo.model.BeadsShareModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.shanyuan.beads.adapter.BeadsListAdapter;
import com.evvitix.nianfo.uiview.shanyuan.beads.presenter.BeadsBasePresenter;
import com.evvitix.nianfo.uiview.shanyuan.beads.presenter.BeadsListPresenter;
import com.evvitix.nianfo.uiview.shanyuan.beads.view.BeadsListView;

import java.util.List;

/**
 * 佛珠明细列表
 */
public class BeadsDetailsListActivity extends BaseActivity implements BeadsListView {
    @BindView(R.id.beadslist_errorLayout) ErrorLayout errorLayout;
    @BindView(R.id.beadslist_refreshLayout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.beadslist_listview) LoadMoreListView mListView;

    //数据适配器
    private BeadsListAdapter adapter ;

    private BeadsBasePresenter presenter;

    /**
     * Calling the listener directly does not show the spinner, so it is turned on first. onFinish
     * turns it off.
     */
    private void startRefresh() {
        mRefreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }


//==============================================================================================BaseActivity
    @Override
    protected void initView() {
        setTitle(getString(R.string.activity_beads_details_list_title));

        adapter = new BeadsListAdapter(BeadsDetailsListActivity.this);
        mListView.setAdapter(adapter);
        RefreshUtils.initRefreshLayout(this,mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);
        mListView.setOnLoadMoreListener(loadMoreListener);
        // Gives the list the refresh container so the two loading gestures can work together.
        mListView.setSwipeRefreshLayout(mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);

        // The share model must be passed in when the screen is launched. Both the remaining amount
        // shown here and the presenter depend on it.
        BeadsShareModel shareModel = (BeadsShareModel)ActivityLauncher.getSerialParams(this);
        TextView tvRemain = (TextView)findViewById(R.id.beadslist_tv_remain);
        // The remaining value is wrapped in a colored font tag, inserted into the remain_tips
        // text, and parsed as HTML so only the number is highlighted.
        tvRemain.setText(Html.fromHtml(getString(R.string.remain_tips,"<font color=\"#FFA743\">" + shareModel.getRemain() +"</font>")));

        // Created before the delayed refresh below. refreshListener reads presenter and would fail
        // if it ran earlier.
        presenter = new BeadsListPresenter(this,shareModel);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        },100);
    }

    /**
     * 刷新监听
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            errorLayout.hide();
            // Resets the list's paging state and shows it again, because an earlier error or empty
            // result hid it.
            mListView.reset();
            mListView.setVisibility(View.VISIBLE);
            presenter.refresh();
        }
    };


    private LoadMoreListView.LoadMoreListener loadMoreListener= new LoadMoreListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Load-more only asks the presenter. Results arrive in onPageLoaded with loadMore set
            // to true.
            presenter.loadMore();
        }
    };

    /** 单击事件 */
    @Override
    @OnClick({R.id.details_btn_reload})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.details_btn_reload:
                startRefresh();
                break;
        }
    }


//=========================================================================================BeadsListView
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beads_details_list);

    }


    @Override
    public void onLoadStart() {
    }

    @Override
    public void onFinish() {
        // Ends both the load-more footer and the refresh spinner, whichever one started the
        // request.
        mListView.loadComplete();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(int code, String msg) {
        // When rows are already shown, a failure becomes a toast so they stay visible. With no
        // rows, the error layout takes the place of the list.
        if(adapter.getCount() > 0){
            showToast(msg);
        }else{
            errorLayout.showError(msg);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageLoaded(List<BeadsListModel> dataList, boolean loadMore, boolean isLastPage) {
        // Uses isLastPage to tell the list whether to keep asking for more when scrolled to the
        // end.
        mListView.setHaveMoreData(!isLastPage);

        if (!loadMore) {
            // A first page replaces all rows. An empty first page swaps the list for the empty
            // view. A non-empty one reveals the remaining-amount row, which stays hidden until
            // then.
            adapter.setData(dataList);
            if(adapter.getCount() == 0){
                errorLayout.showEmpty();//显示空界面
                mListView.setVisibility(View.GONE);
            }else{
                findViewById(R.id.beadslist_layout_remain).setVisibility(View.VISIBLE);
            }
        } else{
            // Later pages are added to the end of the rows already shown.
            adapter.addAll(dataList);
        }

    }

    /**
     * This screen gets its data through onPageLoaded and does not use this callback.
     */
    @Override
    public void onSuccess(List<BeadsListModel> rankingList) {

    }

}
