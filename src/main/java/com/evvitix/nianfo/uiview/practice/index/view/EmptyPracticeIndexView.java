/*
 * Implements every PracticeIndexView callback as a no-op, so a subclass such as the offline
 * screen's practiceView overrides only what it needs.
 */
package com.evvitix.nianfo.uiview.practice.index.view;

import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

import java.util.List;

public class EmptyPracticeIndexView implements PracticeIndexView {
    @Override
    public void showActivities(List<PrayerActivitySpreadModel> models, boolean needLoop) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onSuccess(List<ArticleModel> models) {

    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onPageLoaded(List<ArticleModel> data, boolean loadMore, boolean isLastPage) {

    }
}
