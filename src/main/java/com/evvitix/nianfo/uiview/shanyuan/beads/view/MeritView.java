/*
 * Receives results from MeritPresenterImpl. Merit-master pages arrive through the inherited paged
 * callback. Fruit types, new order numbers and bless-master pages each have a method of their own.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads.view;

import com.evvitix.nianfo.callback.PagedCallback;
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.model.MasterModel;
import com.evvitix.nianfo.model.MeritModel;

import java.util.List;

/**
 * Merit screen view. onSuccess signals a finished beads apply.
 */
public interface MeritView extends PagedCallback<List<MeritModel>> {
    void showFruitType(FruitModel fruit);
    void showOrder(String orderNo);
    /**
     * Carries the same append and last-page flags as onPageLoaded, but for MasterModel lists.
     */
    void showMasters(List<MasterModel> list,boolean isLoadMore,boolean isLastPage);
}
