package com.evvitix.nianfo.uiview.mine.device.countmodel.view;

/**
 * View side of the count screen, implemented by the activity. It mirrors CountPresenter's
 * methods one to one.
 */
public interface CountView {
    void load();
    void updateCount(int target, int done);
    void reset();
}
