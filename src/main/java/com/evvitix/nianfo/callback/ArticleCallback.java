/*
 * Callback for paged article lists of a category, adding a load-start hook told whether it is a
 * next page, and coded category errors.
 */
package com.evvitix.nianfo.callback;

import com.evvitix.nianfo.model.ArticleModel;

import java.util.List;

public interface ArticleCallback extends LoadCallback<ArticleModel>{
	
	void onListLoaded(int category,boolean loadMore, boolean isLastPage, List<ArticleModel> list);
	
	void onCodeError(int category,int errCode, String errMsg);
	
	void onLoadStart(boolean loadMore);
}
