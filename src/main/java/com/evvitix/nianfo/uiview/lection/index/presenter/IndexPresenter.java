/*
 * Index screen presenter: a loader that also opens articles, loads more, and loads banners.
 */
package com.evvitix.nianfo.uiview.lection.index.presenter;

import com.evvitix.nianfo.loader.Loader;
import com.evvitix.nianfo.model.ArticleModel;

public interface IndexPresenter extends Loader {

	public void openArticle(ArticleModel article);

	public void loadMore();

	public void loadBanner();

}
