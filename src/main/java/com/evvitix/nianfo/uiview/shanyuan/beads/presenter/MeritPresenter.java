/*
 * Abstract PageLoader contract for the merit screen. Besides paged loading, it declares a
 * fruit-type lookup, a page-type setter, a beads apply request and order creation.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads.presenter;

import com.evvitix.nianfo.loader.PageLoader;
import com.evvitix.nianfo.model.BaseOrderModel;
import com.evvitix.nianfo.model.BeadsApplyModel;

public abstract class MeritPresenter extends PageLoader {
    public abstract void loadFruitType(int type);
    public abstract void setPageType(int pageType);
    public abstract void applyBeads(BeadsApplyModel apply);
    public abstract void createOrder(BaseOrderModel base);
}
