package com.evvitix.nianfo.uiview.mine.device.countmodel.a;

import com.evvitix.nianfo.uiview.mine.device.countmodel.b.CountModel2;

/**
 * Thin pass-through. Every CountView call goes straight to the model given at construction, with
 * no checks or extra state.
 */
public class CountPresenter implements CountView {

    private CountModel2 model;

    public CountPresenter(CountModel2 model) {
        this.model = model;
    }


    @Override
    public void load() {
        model.load();
    }

    @Override
    public void reset() {
        model.reset();
    }

    @Override
    public void updateCount(int target, int done) {
        model.updateCount(target, done);
    }
}
