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
    public void selectStringMode() {
        view.selectStringMode();
    }

    @Override
    public void selectBeadMode() {
        view.selectBeadMode();
    }

    @Override
    public void updateCount(int choiceId, int count) {
        view.updateCount(choiceId, count);
    }
}
