package com.evvitix.nianfo.uiview.mine.device.countmodel.view;

/**
 * View side of the count screen, implemented by the activity. It mirrors CountPresenter's
 * methods one to one.
 */
public interface CountView {
    void selectStringMode();
    void updateCount(int choiceId, int count);
    void selectBeadMode();
}
