package com.evvitix.nianfo.uiview.mine.device.countmodel.a;

/**
 * Contract for a count screen. CountPresenter forwards each call unchanged to CountModel2.
 */
public interface CountView {
    void load();
    void updateCount(int target, int done);
    void reset();
}
