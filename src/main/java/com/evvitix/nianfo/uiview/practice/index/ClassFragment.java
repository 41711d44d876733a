/*
 * Shows the practice tab: a pinned-section list of activities and articles, swipe-to-refresh with
 * paging, and an offline panel for a paired Bluetooth device. PracticeIndexPresenter does the
 * loading and answers through the PracticeIndexView methods. onPageLoaded and showActivities fill
 * the adapter, adding a title row to a non-empty list, and onFinish ends the spinner and the
 * paging step. A long press on an article shows a dialog whose submit sends a remove request; its
 * callback updates the local database and reloads. Offline counts from the device update a badge
 * on the panel.
 */
package com.evvitix.nianfo.uiview.practice.index;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import app.cyralin.client.AdapterStateListener;
import app.cyralin.client.CyraLinManager;
import app.cyralin.client.DeviceClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.base.BaseFragment;
import com.evvitix.nianfo.base.EmptyBluetoothCallback;
import com.evvitix.nianfo.custom.refreshview.LoadMoreHelper;
import com.evvitix.nianfo.custom.refreshview.LoadMoreListView;
import com.evvitix.nianfo.custom.refreshview.PinnedSectionListView;
import com.evvitix.nianfo.custom.view.ClassFrameLayout;
import com.evvitix.nianfo.custom.window.AlertWindow;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.helper.RefreshUtils;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.JewelModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.PracticeDayBean;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.model.RecordModel;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.lection.article.custom.CustomCultivationActivity;
import com.evvitix.nianfo.uiview.lection.article.details.ArticleDetailsActivity;
import com.evvitix.nianfo.uiview.practice.history.LocalShareHistoryActivity;
import com.evvitix.nianfo.uiview.practice.index.adapter.PracticeListAdapter;
import com.evvitix.nianfo.uiview.practice.index.presenter.BasePracticeIndexPresenter;
import com.evvitix.nianfo.uiview.practice.index.presenter.PracticeIndexPresenter;
import com.evvitix.nianfo.uiview.practice.index.view.PracticeIndexView;
import com.evvitix.nianfo.uiview.practice.offline.ClassBindOfflineDataActivity;
import com.evvitix.nianfo.uiview.practice.offline.presenter.OfflineCountStore;
import com.evvitix.nianfo.util.EventPoster;
import com.evvitix.nianfo.util.Logger;
import com.evvitix.nianfo.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class ClassFragment extends BaseFragment 
		implements PracticeIndexView {
	@BindView(R.id.class_listview)
	PinnedSectionListView mClassListView;
	@BindView(R.id.class_nodata_layout)
	View nodataLayout;
	@BindView(R.id.class_refreshLayout)
	SwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.class_framelayout)
	ClassFrameLayout classFrameLayout;
	
	private PracticeListAdapter classAdapter;
	private BasePracticeIndexPresenter classPresenter;
	private LoadMoreHelper pagingHelper;
	private AlertWindow deleteDialog;
	private CyraLinManager bleManager;
	private OfflineCountStore offlineDataHelper;

	/**
	 * Read by the DEAL_LECTION callback: true deletes the selected article from the local
	 * database, false saves it. It is set to true only by the dialog's submit.
	 */
	private boolean deleteConfirmed = false;
	/**
	 * Public, and set true as the last step of initView, after the views, presenter and listeners
	 * are built.
	 */
	public boolean initialized = false;
	/**
	 * Set when a refresh event starts a local reload; the next onPageLoaded then reports no more
	 * data and clears the flag.
	 */
	private boolean refreshPending;

	/**
	 * The article chosen by the last long press; both the remove request and its callback read it.
	 */
	private ArticleModel selectedArticle;

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Activity rows open their web URL; every other non-null row is cast to ArticleModel
			// and opens its details screen.
			Object item = classAdapter.getItemAt(position);
			if(item != null){
				if(item instanceof PrayerActivitySpreadModel){
					ActivityLauncher.openWebUrl(getContext(),((PrayerActivitySpreadModel)item).getUrl());
				}else{
					ActivityLauncher.startActivity(getActivity(), ArticleDetailsActivity.class,(ArticleModel) item, ActivityLauncher.REQUEST_CODE_ARTICLE);
				}
			}
		}
	};

	private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			Object item = classAdapter.getItemAt(position);
			// Only article rows start the delete dialog. Returning true consumes the long press so
			// no item click follows; other rows return false.
			if(item != null && item instanceof ArticleModel){
				selectedArticle = (ArticleModel) item;
				deleteDialog.showMessageRes(R.string.article_delete_tips);
				return true;
			}
			return false;
		}
	};

	private TaskCallback taskCallback = new EmptyTaskListener(){
		@Override
		public void onTaskResult(TaskType taskType, Object o, boolean b) {
			// Failed results are dropped without a message, and the local database stays as it
			// was.
			if(!(o instanceof Throwable)){
				switch (taskType){
					case TASK_TYPE_DEAL_LECTION:{
						// Stamps the article with the current time before it is deleted or saved,
						// then reloads the list through the presenter.
						selectedArticle.setPosttime(System.currentTimeMillis());
						if(deleteConfirmed){
							DatabaseHelper.getInstance().deleteModel(selectedArticle);
						}else{
							DatabaseHelper.getInstance().saveModel(selectedArticle);
						}
						classPresenter.load();
					}
				}
			}
		}
	};

	@Override
	public void initView() {
		setTitle(R.string.tab_class_title);
		classAdapter = new PracticeListAdapter(getContext());
		mClassListView.setOnItemClickListener(itemClickListener);
		mClassListView.setOnItemLongClickListener(itemLongClickListener);
		mClassListView.setAdapter(classAdapter);
		RefreshUtils.initRefreshLayout(getContext(),mRefreshLayout);
		mRefreshLayout.setOnRefreshListener(refreshListener);
		pagingHelper = new LoadMoreHelper(mClassListView);
		pagingHelper.setOnLoadMoreListener(loadMoreListener);
		pagingHelper.setSwipeRefreshLayout(mRefreshLayout);
		classFrameLayout.setRefreshLayout(mRefreshLayout);
		// The offline panel's clicks, and below them the dialog's, go to the same onClick as the
		// bound buttons.
		classFrameLayout.setOnClickListener(this);
		classPresenter = new PracticeIndexPresenter(getContext(),this);
		offlineDataHelper = new OfflineCountStore();
		deleteDialog = new AlertWindow(getActivity());
		deleteDialog.setOnClickListener(this);
		UserModel user = DatabaseHelper.getInstance().getUserModel();
		bleManager = CyraLinManager.getInstance();
		// Registered here and removed in onDestroyView, so offline-count answers stop reaching a
		// torn-down view.
		bleManager.addListener(deviceListener);
		if(user != null){
			// With a stored user, a first refresh runs 100 ms later on the current thread's
			// Looper. setRefreshing is called by hand because calling onRefresh directly does not
			// show the spinner.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mRefreshLayout.setRefreshing(true);
					refreshListener.onRefresh();
				}
			},100);
		}
		initialized = true;
	}

	@Override
	public void onLoadStart() {

	}

	/**
	 * Checks the paired device again so the offline panel shows only while it is connected.
	 */
	@Override
	public void onViewReady() {
		refreshOfflineState();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The badge first shows the stored syncable count; a fresh count from the device may
		// update it later through deviceListener.
		classFrameLayout.setHasMessage(offlineDataHelper.getSyncableCount() > 0);
		refreshOfflineState();
        // Asks over the event bus for fresh completion counts; onEvent handles
        // EVENT_TYPE_COMPLETE_DAY by passing a PracticeDayBean's counts to the adapter.
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_COMPLETE_DAY_NEED_REFRESH);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_class;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		bleManager.removeListener(deviceListener);
	}

	public void setOfflineVisible(boolean visible){
		// classFrameLayout is null before binding and after unbind clears it, so calls outside
		// that window do nothing.
		if(classFrameLayout != null){
			if(visible){
				classFrameLayout.setVisibility(View.VISIBLE);
			}else{
				classFrameLayout.setVisibility(View.GONE);
			}
		}
	}

	//==============================================================================================
	//Clicks and event bus
	//==============================================================================================
	@Override
	@OnClick({R.id.class_iv_icon,R.id.class_btn_joinclass,
			R.id.class_btn_hisRecord,R.id.custom_btn_add})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.class_iv_icon: {
				ActivityLauncher.startActivityWithParams((BaseActivity) getActivity(), ClassBindOfflineDataActivity.class, null, -1);
			}
			break;
			case R.id.class_btn_joinclass:{
                EventPoster.post(BaseEvent.EventType.EVENT_TYPE_BACK_TO_HOME);
			}
			break;
			// Reaches here through deleteDialog.setOnClickListener(this), not through @OnClick.
			// Operation type 3 removes the record.
			case R.id.alert_btn_submit:{
				deleteConfirmed = true;
				submitLectionRecord(3,selectedArticle);
			}
			break;
			case R.id.class_btn_hisRecord:{
				ActivityLauncher.startActivityForResult(getActivity(), LocalShareHistoryActivity.class, -1);
			}
			break;
			case R.id.custom_btn_add:{
				ActivityLauncher.startActivityForResult(getActivity(), CustomCultivationActivity.class,-1);
			}
			break;
		}
	}

	@Override
	public void onEvent(BaseEvent event) {
		// Every event is ignored while no user is stored in the local database.
		if(DatabaseHelper.getInstance().getUserModel() == null){
			return;
		}
		if(event.getType() == BaseEvent.EventType.EVENT_TYPE_LOGIN_SUCCESS){
			classPresenter.loadActivities();
		}else if(event.getType() == BaseEvent.EventType.EVENT_TYPE_CLASS_REFRESH
				|| event.getType() == BaseEvent.EventType.EVENT_TYPE_CLASS_REFRESH_LOCAL){
			// Marks the coming local reload so that its onPageLoaded turns paging off.
			refreshPending = true;
			classPresenter.loadLocalArticles();
			Logger.log("rogue", "刷新本地缓存");
		}else if(event.getType() == BaseEvent.EventType.EVENT_TYPE_COMPLETE_DAY){
			// The event data must be a PracticeDayBean; its completed count and day count go to
			// the adapter.
			PracticeDayBean practiceDayBean = (PracticeDayBean) event.getData();
			classAdapter.setCounts(practiceDayBean.getCountComplete(),practiceDayBean.getCountDays());
			Logger.log("rogue", "数据刷新了");
		}
	}

	//==============================================================================================
	//Implements PracticeIndexView
	//==============================================================================================
	@Override
	public void onPageLoaded(List<ArticleModel> articles,boolean append,boolean isLastPage) {
		// Paging stays on only when the page is not the last and no refresh event is pending. For
		// example, isLastPage false with refreshPending true still gives false. The flag is
		// cleared after this one use.
		pagingHelper.setHaveMoreData(!refreshPending && !isLastPage);
		refreshPending = false;
		// Appended pages add no title row and leave the no-data layout as it is.
		if(append){
			classAdapter.addAll(articles);
		}else{
			// The header row is added only to non-empty lists. An empty list of lessons shows the
			// no-data layout. The caller's list is modified in place.
			if(articles.size() > 0){
				ArticleModel model = new ArticleModel();
				model.setTitle(getString(R.string.class_item_title_2));
				articles.add(0,model);
			}
			classAdapter.setData(articles);
			nodataLayout.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Builds a RecordModel from the article's targets, completed counts, title, prayer word and
	 * record id, stamped with the current time. It sends this with operType as a
	 * TASK_TYPE_DEAL_LECTION task, and taskCallback handles the answer.
	 */
	private void submitLectionRecord(int type, ArticleModel childModel) {
		HashMap<String, Object> params = new ParamsModel();// 参数封装
		RecordModel recordModel = new RecordModel();
		recordModel.setLectionId(childModel.getId());
		recordModel.setTotalTargetNum(childModel.getCountTarget());
		recordModel.setDailyTargetNum(childModel.getTodayTarget());
		recordModel.setDoneNum(childModel.getCountCompleted());
		recordModel.setTodayDoneNum(childModel.getTodayCompleted());
		recordModel.setDailyTargetNum(childModel.getTodayTarget());
		recordModel.setTitle(childModel.getTitle());
		recordModel.setCreateTime(System.currentTimeMillis());
		recordModel.setId(childModel.getRecordId());
		recordModel.setPrayerWord(childModel.getPrayerWord());
		params.put("operType", type);// 操作类型，3-移出记录
		params.put("record", recordModel);
		TaskRunner.execute(TaskType.TASK_TYPE_DEAL_LECTION, params, taskCallback);
	}

	@Override
	public void onSuccess(List<ArticleModel> articles) {

	}

	@Override
	public void showActivities(List<PrayerActivitySpreadModel> prayerWordList,boolean append) {
		// As in onPageLoaded, a title row is put at index 0 of the caller's list only when the
		// list is not empty. The whole list is then handed to the adapter's setActivities.
		if(prayerWordList.size() > 0){
			PrayerActivitySpreadModel title = new PrayerActivitySpreadModel();
			title.setActivityTitle(getString(R.string.class_item_title_1));
			prayerWordList.add(0,title);
		}
		classAdapter.setActivities(prayerWordList);
	}

	@Override
	public void onFinish() {
		// Ends both the pull-to-refresh spinner and the paging step, whichever of them started the
		// load.
		mRefreshLayout.setRefreshing(false);
		pagingHelper.loadComplete();
	}

	@Override
	public void onError(int errorCode, String msg) {
		ToastUtils.showText(getContext(),msg);
		// Every error shows a toast; only code -2 also stops the spinner here, and other codes
		// leave that to onFinish.
		if(errorCode == -2){
			mRefreshLayout.setRefreshing(false);
		}
	}
	//==============================================================================================
	//Refresh listeners
	//==============================================================================================
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// A pull resets paging before asking the presenter for activities again.
			pagingHelper.reset();
			classPresenter.loadActivities();
		}
	};

	private LoadMoreListView.LoadMoreListener loadMoreListener = new LoadMoreListView.LoadMoreListener() {
		@Override
		public void onLoadMore() {
			classPresenter.loadMore();
		}
	};

	/**
	 * Shows the offline panel only when a jewel model is stored and the client found by its
	 * address is connected. In that case it also asks the device for its offline count, which
	 * arrives later at deviceListener.
	 */
	private void refreshOfflineState(){
		JewelModel model = DatabaseHelper.getInstance().getJewelModel();
		if(model != null){
			DeviceClient device = CyraLinManager.getInstance().getClient(model.getAddress());
			if(device != null && device.isConnected()){
				setOfflineVisible(true);
				device.queryOfflineCount();
				Logger.log("OffLineTAG", "getOfflineNianzhu");
			}else{
				setOfflineVisible(false);
			}
		}else{
			setOfflineVisible(false);
		}
	}

	private AdapterStateListener deviceListener = new EmptyBluetoothCallback(){
		@Override
		public void onReceivedOfflineNianzhu(WenDeviceModel device, int offlineCount) {
			Logger.log("onReceviedOfflineNianzhu device = " + device.toString() + " , offlineNum = " + offlineCount);
			offlineDataHelper.saveOfflineCount(offlineCount);
			classFrameLayout.setHasMessage(offlineDataHelper.getSyncableCount() > 0);
		}
	};
}
