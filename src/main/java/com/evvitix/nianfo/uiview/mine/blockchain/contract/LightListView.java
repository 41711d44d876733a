/*
 * Callback contract for a screen that receives a loaded list of LightModel items and can also show
 * a list of FruitModel items.
 */
package com.evvitix.nianfo.uiview.mine.blockchain.contract;

import com.evvitix.nianfo.callback.LoadCallback;
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.model.LightModel;

import java.util.List;

public interface LightListView extends LoadCallback<List<LightModel>> {
    void showFruits(List<FruitModel> fruits);

}
