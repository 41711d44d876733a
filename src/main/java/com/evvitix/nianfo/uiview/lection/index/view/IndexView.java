/*
 * Index screen view: receives load finish and error callbacks, article pages with paging flags, an
 * article to open, and banners.
 */
package com.evvitix.nianfo.uiview.lection.index.view;

import com.evvitix.nianfo.callback.LoadCallback;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

import java.util.List;

public interface IndexView extends LoadCallback<List<ArticleModel>> {
	public void showList(int type, boolean loadMore, boolean isLastPage, List<ArticleModel> list);

	public void showArticle(ArticleModel article);

	public void showBanners(List<PrayerActivitySpreadModel> list);

}
