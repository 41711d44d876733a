/*
 * Declares the calls the article details screen makes: load an article and the user's record,
 * join, update or finish a lesson, add progress, submit to the chain, and look up an article
 * locally by id.
 */
package com.evvitix.nianfo.uiview.lection.article.details.presenter;

import com.evvitix.nianfo.model.ArticleModel;

public interface ArticleDetailsPresenter {

    void triggerCounter();

    void fetchArticle(int articleId);

    void finishLecture(ArticleModel articleModel);

    void updateLecture(ArticleModel articleModel);

    boolean joinLecture(ArticleModel article);

    void cancel();

    void addProgress(ArticleModel currentArticle, int mProgress);

    void loadRecord(int articleId);

    void submitRecord(String evvitixSn, boolean onlyEvvitixToChain);

    ArticleModel getArticle(int articleID);

}
