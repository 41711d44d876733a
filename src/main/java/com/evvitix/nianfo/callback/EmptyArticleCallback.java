/*
 * Implements every ArticleCallback and LoadCallback method with an empty body, so it can be passed
 * wherever a callback is required but nothing should happen, or subclassed to override only the
 * hooks needed.
 */
package com.evvitix.nianfo.callback;

import com.evvitix.nianfo.model.ArticleModel;

import java.util.List;

public class EmptyArticleCallback implements ArticleCallback{

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onCodeError(int category, int errCode, String errMsg) {
	}

	@Override
	public void onError(int errCode, String errMsg) {
	}

	@Override
	public void onListLoaded(int category, boolean loadMore, boolean isLastPage, List<ArticleModel> list) {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(ArticleModel data) {
	}

	@Override
	public void onLoadStart(boolean loadMore) {
	}
}
