/*
 * Implements every ArticleDetailsView and load-callback method with an empty body, so any call
 * made through an instance has no effect and changes no state.
 */
package com.evvitix.nianfo.uiview.lection.article.details.view;

import com.evvitix.nianfo.model.ArticleModel;

public class EmptyArticleDetailsView implements ArticleDetailsView{
    @Override
    public void onSuccess(ArticleModel article) {

    }

    @Override
    public void onTriggerCounter() {

    }

    @Override
    public void openLogin() {

    }

    @Override
    public void setJoined(boolean joined) {

    }

    @Override
    public void showSubmitSuccess() {

    }

    @Override
    public void close() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onError(int errCode, String message) {

    }

    @Override
    public void onFinish() {

    }
}
