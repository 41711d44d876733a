/*
 * Shows the wallet balance and a paged list of transactions. A TransactionPresenter loads the data
 * and calls back through WalletTransactionView. The first display, the reload button and a pull
 * all go through the same refresh path, which reloads the wallet and the first page. Reaching the
 * end of the list asks for the next page. Page results replace or extend the adapter's rows. An
 * error becomes a toast or the error view, depending on whether rows are already shown. onFinish
 * ends both the pull spinner and the load-more state.
 */
package com.evvitix.nianfo.uiview.mine.blockchain;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.custom.refreshview.LoadMoreListView;
import com.evvitix.nianfo.custom.view.ErrorLayout;
import com.evvitix.nianfo.custom.window.PutiziAboutWindow;
import com.evvitix.nianfo.helper.RefreshUtils;
import com.evvitix.nianfo.model.TransactionModel;
import com.evvitix.nianfo.model.WalletModel;
import com.evvitix.nianfo.uiview.mine.blockchain.adapter.TransactionAdapter;
import com.evvitix.nianfo.uiview.mine.blockchain.contract.WalletTransactionView;
import com.evvitix.nianfo.uiview.mine.blockchain.presenter.BaseRecordPresenter;
import com.evvitix.nianfo.uiview.mine.blockchain.presenter.TransactionPresenter;

import java.util.List;

/**
 * 我的菩提子: the wallet balance and its transactions, ten a page, and what putizi are.
 */
public class BlockchainActivity extends BaseActivity implements WalletTransactionView {

    private ErrorLayout errorLayout;
    private SwipeRefreshLayout mRefreshLayout;
    private LoadMoreListView mListView;
    private TransactionAdapter adapter;
    private BaseRecordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blockchain);
    }

    @Override
    protected void initView() {
        setTitle(R.string.mine_wallet);
        errorLayout = (ErrorLayout) findViewById(R.id.blockchain_errorLayout);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.blockchain_refreshLayout);
        mListView = (LoadMoreListView) findViewById(R.id.blockchain_listview);
        // Both buttons use this activity as their click listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.details_btn_reload).setOnClickListener(this);
        findViewById(R.id.blockchain_btn_about).setOnClickListener(this);

        adapter = new TransactionAdapter(this);
        mListView.setAdapter(adapter);
        RefreshUtils.initRefreshLayout(this, mRefreshLayout);
        mRefreshLayout.setOnRefreshListener(refreshListener);
        mListView.setSwipeRefreshLayout(mRefreshLayout);
        mListView.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });

        // The presenter must exist before the first refresh below, which calls loadWallet and
        // refresh on it.
        presenter = new TransactionPresenter(this);
        // The first load goes through the reload button's handler so that the spinner shows for it
        // too.
        onClick(findViewById(R.id.details_btn_reload));
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The list is reset and shown again before the requests go out. Otherwise an earlier
            // empty or error state would keep hiding the fresh results.
            errorLayout.hide();
            mListView.reset();
            mListView.setVisibility(View.VISIBLE);
            // Two independent requests are made: the balance arrives at showWallet and the first
            // page at onPageLoaded with loadMore false.
            presenter.loadWallet();
            presenter.refresh();
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.details_btn_reload) {
            // The spinner is turned on by hand: calling the listener directly does not show it.
            mRefreshLayout.setRefreshing(true);
            refreshListener.onRefresh();
        } else if (view.getId() == R.id.blockchain_btn_about) {
            new PutiziAboutWindow(this).show();
        }
    }

    @Override
    public void showWallet(WalletModel walletModel) {
        ((TextView) findViewById(R.id.blockchain_tv_balance)).setText(walletModel.getFormatAvailableBalance() + getString(R.string.putizi));
        ((TextView) findViewById(R.id.blockchain_tv_freezing)).setText(getString(R.string.mine_wallet_freezing) + " " + walletModel.getFreezingBalance());
    }

    @Override
    public void onPageLoaded(List<TransactionModel> list, boolean loadMore, boolean lastPage) {
        // The presenter's third argument is true on the last page.
        mListView.setHaveMoreData(!lastPage);
        if (loadMore) {
            adapter.addAll(list);
        } else {
            adapter.setData(list);
            // Only a refresh can switch to the empty view. An empty extra page leaves the existing
            // rows showing.
            if (adapter.getCount() == 0) {
                errorLayout.showEmpty();
                mListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        // With rows shown, a toast keeps them; with none, the error view replaces the list.
        if (adapter.getCount() > 0) {
            showToast(msg);
        } else {
            errorLayout.showError(msg);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        // Both indicators are cleared, because either a pull or load-more may have started this
        // request.
        mListView.loadComplete();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onSuccess(List<TransactionModel> data) {
    }
}
