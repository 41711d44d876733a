/*
 * Marks the load-callback view that receives offline article sync results.
 */
package com.evvitix.nianfo.uiview.practice.offline.view;

import com.evvitix.nianfo.callback.LoadCallback;
import com.evvitix.nianfo.model.ArticleModel;

public interface OfflineArticleView extends LoadCallback<ArticleModel> {

}
