/*
 * Drives the index screen: banners come first, then the article list, and results go to IndexView.
 * Two ArticlePresenter loaders, tagged TYPE_BANNER and TYPE_LIST, share one result callback that
 * tells them apart by type. A banner result and a banner error both start the list load, so the
 * list loads either way. Each loader has a cache keyed "home_banner" or "home_list", whose
 * callback parses cached JSON and posts it to the view. loadBanner prefers banners stored in the
 * database and only uses the banner loader when there are none.
 */
package com.evvitix.nianfo.uiview.lection.index.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evvitix.nianfo.callback.ArticleCallback;
import com.evvitix.nianfo.callback.CacheCallback;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.loader.ArticleLoader;
import com.evvitix.nianfo.loader.ArticlePresenter;
import com.evvitix.nianfo.loader.CacheLoader;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.uiview.lection.index.view.IndexView;
import com.evvitix.nianfo.util.JsonUtils;
import com.evvitix.nianfo.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class IndexPresenterImpl implements IndexPresenter {

	/**
	 * Type tags given to each loader and passed back in its callbacks to tell their results apart.
	 */
	public static final int TYPE_BANNER = 1;
	public static final int TYPE_LIST = 2;

	private IndexView mView;
	private Handler mHandler;
	private ArticleLoader mListLoader;
	private ArticleLoader mBannerLoader;

	private CacheCallback mResponseCallback = new CacheCallback() {

		@Override
		public void onCacheLoaded(final String key, String response) {
			// An empty or null cached response shows nothing.
			if (TextUtils.isEmpty(response))
				return;
			try {
				final List<ArticleModel> articles = JsonUtils.fromJson(response, new TypeToken<List<ArticleModel>>() {
				}.getType());
				// Posted through the main-looper handler, so the view is updated on the UI thread
				// whatever thread this callback runs on.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The cache key picks the target and other keys are ignored; a cached list
						// is shown as a first page, not appended and not marked as the last page.
						if ("home_banner".equals(key))
							mView.showBanners(toBanners(articles));
						else if ("home_list".equals(key))
							mView.showList(TYPE_LIST, false, false, articles);
					}
				});
			} catch (Exception e) {
				// A parse failure is printed and the cached data is dropped, so the view keeps
				// whatever it showed.
				e.printStackTrace();
			}
		}
	};

	private ArticleCallback mLoadListener = new ArticleCallback() {

		@Override
		public void onLoadStart() {

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onLoadStart(boolean isReresh) {

		}

		@Override
		public void onError(int code, String msg) {
		}

		@Override
		public void onSuccess(ArticleModel article) {

		}

		@Override
		public void onCodeError(int type, int code, String msg) {
			// A banner error is not shown to the user; the list load goes ahead instead.
			if (type == TYPE_BANNER) {
				mListLoader.load();
				return;
			}
			mView.onFinish();
			mView.onError(code, msg);
		}

		@Override
		public void onListLoaded(int type, boolean loadMore, boolean isLastPage, List<ArticleModel> list) {
			// For banners the view's onFinish is not called; that waits for the list result that
			// follows.
			if (type == TYPE_BANNER) {
				mView.showBanners(toBanners(list));
				mListLoader.load();
				return;
			}
			mView.onFinish();
			mView.showList(type, loadMore, isLastPage, list);
		}
	};

	/**
	 * Wraps each article as a banner with id 0, so the banner adapter shows its title, and keeps
	 * the article itself on the banner.
	 */
	private static List<PrayerActivitySpreadModel> toBanners(List<ArticleModel> list) {
		List<PrayerActivitySpreadModel> banners = new ArrayList<PrayerActivitySpreadModel>();
		for (ArticleModel model : list) {
			PrayerActivitySpreadModel banner = new PrayerActivitySpreadModel();
			banner.setActivityCover(model.getCover());
			banner.setActivityTitle(model.getTitle());
			banner.setArticleModel(model);
			banner.setActivityId(0);
			banners.add(banner);
		}
		return banners;
	}

	public IndexPresenterImpl(Context context, IndexView view) {
		mView = view;
		mHandler = new Handler(context.getMainLooper());
		mListLoader = new ArticlePresenter(TYPE_LIST, mLoadListener);
		mListLoader.setCacheStore(new CacheLoader("home_list", mResponseCallback));

		mBannerLoader = new ArticlePresenter(TYPE_BANNER, mLoadListener);
		mBannerLoader.setCacheStore(new CacheLoader("home_banner", mResponseCallback));
		// Only the list loader gets page size 9, which fills three rows of the three-article grid.
		mListLoader.setPageSize(9);
	}

	@Override
	public void cancel() {
		// Only the list loader is cancelled; a banner load in progress goes on.
		mListLoader.cancel();
		mView.onFinish();
	}

	@Override
	public void loadBanner() {
		List<PrayerActivitySpreadModel> list = DatabaseHelper.getInstance().getPrayerActivityModels();
		// A null result from the database is treated like an empty one, so the banner loader is
		// used.
		if (list == null)
			list = new ArrayList<PrayerActivitySpreadModel>();
		if (list.size() == 0) {
			mBannerLoader.load();
		} else {
			mView.showBanners(list);
			mListLoader.load();
		}
	}

	@Override
	public void load() {
		mListLoader.load();
	}

	@Override
	public void openArticle(ArticleModel article) {
		mView.showArticle(article);
	}

	@Override
	public void loadMore() {
		// While a load is running, loadMore is skipped and only logged, so the same page is not
		// requested twice.
		if (!mListLoader.isLoading()) {
			mListLoader.loadMore();
		} else {
			Logger.log("LoadTAG", "正在加载中，请稍后...");
		}

	}
}
