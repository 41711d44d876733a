/*
 * Callbacks an article details screen receives: ArticleModel load results plus counter, login,
 * joined-state, submit-success and close actions.
 */
package com.evvitix.nianfo.uiview.lection.article.details.view;

import com.evvitix.nianfo.callback.LoadCallback;
import com.evvitix.nianfo.model.ArticleModel;

public interface ArticleDetailsView extends LoadCallback<ArticleModel> {
    void onTriggerCounter();

    void openLogin();

    void setJoined(boolean joined);

    void showSubmitSuccess();

    void close();
}
