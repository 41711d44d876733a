package com.evvitix.nianfo.uiview.mine.device.countmodel.presenter;

/**
 * Contract for a count screen. CountPresenterImpl forwards each call unchanged to CountView.
 */
public interface CountPresenter {
    void load();
    void updateCount(int target, int done);
    void reset();
}
