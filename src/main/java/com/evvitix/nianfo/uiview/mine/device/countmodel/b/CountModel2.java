package com.evvitix.nianfo.uiview.mine.device.countmodel.b;

/**
 * Model side of the count screen. It mirrors CountView's methods one to one.
 */
public interface CountModel2 {
    void load();
    void updateCount(int target, int done);
    void reset();
}
