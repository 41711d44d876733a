package com.evvitix.nianfo.uiview.mine.device.countmodel.presenter;

/**
 * Contract for a count screen. CountPresenterImpl forwards each call unchanged to CountView.
 */
public interface CountPresenter {
    void selectStringMode();
    void updateCount(int choiceId, int count);
    void selectBeadMode();
}
