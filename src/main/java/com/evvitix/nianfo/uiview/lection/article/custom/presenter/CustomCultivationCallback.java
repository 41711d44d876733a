/*
 * Presenter contract: add a custom cultivation record, or upload a cover image file.
 */
package com.evvitix.nianfo.uiview.lection.article.custom.presenter;

import com.evvitix.nianfo.model.CustomCultivationModel;

public interface CustomCultivationCallback {

    void addRecord(CustomCultivationModel record);

    void uploadCover(long recordId, String coverPath);
}
