package com.evvitix.nianfo.uiview.mine.device.countmodel.presenter;

import com.evvitix.nianfo.uiview.mine.device.countmodel.view.CountView;

/**
 * Thin pass-through. Every CountPresenter call goes straight to the view given at construction,
 * with no checks or extra state.
 */
public class CountPresenterImpl implements CountPresenter {

    private CountView view;

    public CountPresenterImpl(CountView view) {
        this.view = view;
    }


    @Override
    public void load() {
        view.load();
    }

    @Override
    public void reset() {
        view.reset();
    }

    @Override
    public void updateCount(int target, int done) {
        view.updateCount(target, done);
    }
}
