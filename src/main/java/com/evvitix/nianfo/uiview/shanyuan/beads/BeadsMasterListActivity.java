/*
 * Shows a pageable, pull-to-refresh list of either merit masters or bless masters and returns the
 * tapped item through setResultAndFinish. The list type comes from the launch parameter. initView
 * builds the adapter for that type, creates a MeritPresenterImpl set to the same type, and posts
 * the first refresh. Refresh and load-more requests go to the presenter, which answers through the
 * MeritView callbacks: onPageLoaded for merit pages, showMasters for bless pages, then onError and
 * onFinish. errorLayout and listViewLayout swap visibility: an error on an empty list or an empty
 * first page hides the list, and each refresh shows it again.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads;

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
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.model.MasterModel;
import com.evvitix.nianfo.model.MeritModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.shanyuan.beads.adapter.BlessMasterAdapter;
import com.evvitix.nianfo.uiview.shanyuan.beads.adapter.MeritMasterAdapter;
import com.evvitix.nianfo.uiview.shanyuan.beads.presenter.MeritPresenter;
import com.evvitix.nianfo.uiview.shanyuan.beads.presenter.MeritPresenterImpl;
import com.evvitix.nianfo.uiview.shanyuan.beads.view.MeritView;

import java.io.Serializable;
import java.util.List;

public class BeadsMasterListActivity extends BaseActivity implements MeritView{

	/**
	 * Both values are read from the launch parameter and passed to presenter.setPageType, so they
	 * must match what the caller and presenter expect.
	 */
	public static final int MERIT_TYPE=1;
	public static final int BLESS_TYPE=2;
	
	@BindView(R.id.beadsmaster_refreshLayout)
	SwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.beadsmaster_listview)
	LoadMoreListView mListView;
	@BindView(R.id.beadsmaster_errorLayout)
	ErrorLayout errorLayout;
	@BindView(R.id.beadsmaster_listview_layout)
	View listViewLayout;

	/**
	 * Defaults to merit but is always overwritten in initView.
	 */
	int listType=MERIT_TYPE;
	private MeritPresenter presenter;
	/**
	 * Only the adapter matching listType is created; the other stays null, so callbacks for the
	 * other type would hit a null adapter.
	 */
	private MeritMasterAdapter meritAdapter;
	private BlessMasterAdapter masterAdapter;
	private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {
		@Override
		public void onLoadMore() {
			presenter.loadMore();
		}
	};
	/**
	 * Resets the list's load-more state and restores the list view before asking the presenter for
	 * the first page. startRefresh also calls this directly, because setRefreshing(true) only
	 * shows the spinner and does not fire the listener.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			mListView.reset();
			errorLayout.hide();
			listViewLayout.setVisibility(View.VISIBLE);
			presenter.refresh();
		}
	};
	/**
	 * Chooses the adapter by listType and casts the row to Serializable so it can be returned as
	 * the activity result.
	 */
	private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(listType==MERIT_TYPE){
				setResultAndFinish((Serializable) meritAdapter.getItem(position));
			}else{
				setResultAndFinish((Serializable) masterAdapter.getItem(position));
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merit_master_list);
	}
	
	@Override
	protected void initView() {
		// The launch parameter must be an Integer; the cast unboxes it.
		listType=(int)ActivityLauncher.getSerialParams(this);
		setTitle(listType==MERIT_TYPE?R.string.choice_merit_master:R.string.choice_bless_master);

		mListView.setOnItemClickListener(itemClickListener);
		RefreshUtils.initRefreshLayout(this, mRefreshLayout);
		mRefreshLayout.setOnRefreshListener(refreshListener);
		mListView.setOnLoadMoreListener(loadMoreListener);
		// Links the list to the refresh layout so the two gestures can coordinate.
		mListView.setSwipeRefreshLayout(mRefreshLayout);
		mRefreshLayout.setOnRefreshListener(refreshListener);
		if(listType==MERIT_TYPE){
			meritAdapter=new MeritMasterAdapter(this);
			mListView.setAdapter(meritAdapter);
		}else{
			masterAdapter=new BlessMasterAdapter(this);
			mListView.setAdapter(masterAdapter);
		}
		presenter= new MeritPresenterImpl(this);
		presenter.setPageType(listType);

		// first load starts shortly after the layout is set up
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefresh();
			}
		}, 100);
		
	}

	@Override
	@OnClick(R.id.details_btn_reload)
	public void onClick(View view) {
		startRefresh();
	}

	/**
	 * Shared by the first load and the reload button: it shows the spinner, then runs the same
	 * reset and request path as a pull-down.
	 */
	private void startRefresh() {
		mRefreshLayout.setRefreshing(true);
		refreshListener.onRefresh();
	}
	@Override
	public void onError(int resultType, String msg) {
		// If either adapter already holds rows, the list stays and only a toast appears; otherwise
		// the error layout replaces the list.
		if((meritAdapter!=null&&meritAdapter.getCount()>0)||(masterAdapter!=null&&masterAdapter.getCount()>0)){
			this.showToast(msg);
		}else{
			errorLayout.showError(msg);
			listViewLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public void onLoadStart() {

	}

	@Override
	public void onFinish() {
		// Ends both the pull spinner and the footer load-more state, whichever request just
		// finished.
		mRefreshLayout.setRefreshing(false);
		mListView.loadComplete();
	}

	@Override
	public void onPageLoaded(List<MeritModel> models, boolean loadMore, boolean isEnd) {
		// When isEnd is true, load-more stops. When loadMore is true the models are
		// appended; otherwise they replace the list, and an empty result shows the empty view.
		mListView.setHaveMoreData(!isEnd);
		if(loadMore){
			meritAdapter.addAll(models);
		}else{
			meritAdapter.setData(models);
			if(meritAdapter.getCount()==0){
				errorLayout.showEmpty();
				listViewLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void showMasters(List<MasterModel> models, boolean loadMore, boolean isEnd) {
		mListView.setHaveMoreData(!isEnd);
		if(loadMore){
			masterAdapter.addAll(models);
		}else{
			masterAdapter.setData(models);
			if(masterAdapter.getCount()==0){
				errorLayout.showEmpty();
				listViewLayout.setVisibility(View.GONE);
			}else{
				// The tips view is shown only when a fresh bless-master page has at least one row.
				findViewById(R.id.beadsmaster_tips).setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * No-ops here; this screen does not react to these MeritView callbacks.
	 */
	@Override
	public void showOrder(String paramString) {

	}

	@Override
	public void showFruitType(FruitModel fruitModel) {

	}

	@Override
	public void onSuccess(List<MeritModel> meritModels) {

	}
}
