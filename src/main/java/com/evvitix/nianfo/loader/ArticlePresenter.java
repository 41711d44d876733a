/*
 * Requests pages of one category's articles, and single article details, through TaskRunner and
 * reports the replies to an ArticleCallback. load and loadMore send the number held in page, and
 * one shared listener handles both kinds of reply, clearing loading and calling onFinish before
 * anything else. The loadMore flag tells the listener whether a reply extends the list: a thrown
 * failure or an empty extra page steps page back so the next loadMore asks for the same page
 * again. With a CacheStore set, a first-page load also starts a cache read and a first-page reply
 * is written back to the store. After cancel, replies still end with onFinish but deliver nothing
 * else.
 */
package com.evvitix.nianfo.loader;

import com.evvitix.nianfo.base.NianfoApplication;
import com.evvitix.nianfo.callback.ArticleCallback;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.util.ExceptionUtils;
import com.evvitix.nianfo.util.FileUtils;
import com.evvitix.nianfo.util.JsonUtils;

import java.util.HashMap;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class ArticlePresenter implements ArticleLoader{
	
	private int category;
	private ArticleCallback callback;
	private CacheStore cacheStore;
	/**
	 * One-based page number sent as pageNo; loadMore raises it before sending and the listener
	 * lowers it again when that page fails or comes back empty.
	 */
	private int page = 1;
	private int pageSize = 10;
	private boolean loading;
	/**
	 * Set by loadMore and cleared by the listener after a list reply succeeds or fails with a
	 * Throwable; while it is true, load skips the cache read and keeps page as it is.
	 */
	private boolean loadMore;
	/**
	 * Never cleared once set, so cancel silences every later reply of this presenter apart from
	 * onFinish.
	 */
	private boolean cancelled;
	private TaskCallback listener = new EmptyTaskListener(){
		@Override
		public void onTaskResult(TaskType type, Object object, boolean success) {
			// Cleared before the cancel check, so isLoading turns false even for replies that are
			// then dropped.
			loading = false;
			callback.onFinish();
			if(cancelled){
				return;
			}
			if(object instanceof Throwable){
				// Undo the increment from loadMore so retrying asks for the same page, e.g. a
				// failed page 3 sets page back to 2.
				if(loadMore){
					page--;
					loadMore = false;
				}
				// Thrown failures of either task type, detail requests included, are reported
				// through onCodeError with code -1.
				callback.onCodeError(category, -1, ((Throwable)object).getMessage());
				return;
			}
			switch(type){
				case TASK_TYPE_QRY_ARTICLE:
					try {
						JSONObject data = (JSONObject) object;
						String json = data.optString("resultData");
						// The raw resultData string of a first page is saved before parsing, so it
						// is stored even when parsing then fails. Only first pages are read back.
						if (cacheStore != null && !loadMore) {
							cacheStore.save(json);
						}
						List<ArticleModel> list = JsonUtils.fromJson(json, new TypeToken<List<ArticleModel>>() {
						}.getType());
						// A short page ends the list: with pageSize 10, seven items mark the last
						// page and ten do not, so a full final page needs one more, empty request
						// to be detected.
						boolean isLastPage = list.size() < pageSize;
						callback.onListLoaded(category, loadMore, isLastPage, list);
						// An empty extra page brought nothing, so page steps back to the last page
						// that had items.
						if (loadMore && list.size() == 0) {
							page--;
						}
						loadMore = false;
					} catch (Exception e) {
						FileUtils.logToFile(ExceptionUtils.getStackTraceString(e));
						// Parse failures are reported with -1 while loadMore and page keep their
						// values.
						callback.onCodeError(category, -1, "数据解析异常");
					}
					break;
					
				case TASK_TYPE_QRY_ARTICLE_DETAILS:
					try {
						JSONObject data = (JSONObject) object;
						String json = data.optString("resultData");
						ArticleModel article = JsonUtils.fromJson(json, ArticleModel.class);
						callback.onSuccess(article);
					} catch (Exception e) {
						FileUtils.logToFile(ExceptionUtils.getStackTraceString(e));
						// Detail parse failures use onError with code -2, while list failures use
						// onCodeError.
						callback.onError(-2,"数据解析异常");
					}
					break;
			}
		}
	};
	
	public ArticlePresenter(int category,ArticleCallback callback){
		this.category = category;
		this.callback = callback;
	}
	@Override
	public void cancel() {
		cancelled = true;
	}

	@Override
	public boolean isLoading() {
		return loading;
	}

	@Override
	public void loadMore() {
		// The page is raised here, and load keeps it because loadMore is set; from page 1 this
		// requests page 2.
		loadMore = true;
		page++;
		load();
	}

	@Override
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public void load() {
		callback.onLoadStart();
		// Only first-page loads read the cache; the store reports the cached copy by its own
		// means, not through this presenter's callback.
		if(!loadMore && cacheStore!= null){
			cacheStore.load();
		}
		if(callback!= null){
			callback.onLoadStart(loadMore);
		}
		loading= true;
		// A plain load always restarts at page 1, while a next-page load sends the page loadMore
		// already chose.
		if (!loadMore) {
			page = 1;
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("fromSouce", "android");
		// Sends "zh" when the application reports isChineseLocale, otherwise "tw".
		param.put("lan", NianfoApplication.getInstance().isChineseLocale ? "zh":"tw");
		param.put("cate", category);
		param.put("pageNo", page);
		param.put("pageSize", pageSize);
		// The reply arrives in listener, which branches on the task type.
		TaskRunner.execute(TaskType.TASK_TYPE_QRY_ARTICLE, param, listener);
	}

	@Override
	public void loadDetail(int id) {
		// Detail loads share listener, so they also end in onFinish, clear loading and are dropped
		// after cancel; loading itself is not set here.
		callback.onLoadStart();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("fromSouce", "android");
		param.put("filter", true);
		param.put("artId", id);
		param.put("lan", NianfoApplication.getInstance().isChineseLocale?"zh":"tw");
		TaskRunner.execute(TaskType.TASK_TYPE_QRY_ARTICLE_DETAILS, param, listener);
	}

	@Override
	public void setCacheStore(CacheStore cacheStore) {
		this.cacheStore = cacheStore;
	}

}
