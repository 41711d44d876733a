/*
 * Adds showActivities, which receives the activity list and a needLoop flag, to the paged article
 * callbacks.
 */
package com.evvitix.nianfo.uiview.practice.index.view;

import com.evvitix.nianfo.callback.PagedCallback;
import com.evvitix.nianfo.model.ArticleModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

import java.util.List;

public interface PracticeIndexView extends PagedCallback<List<ArticleModel>> {
    void showActivities(List<PrayerActivitySpreadModel> models, boolean needLoop);
}
