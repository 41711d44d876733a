package com.evvitix.nianfo.uiview.mine.blockchain.contract;

import com.evvitix.nianfo.callback.LoadCallback;
import com.evvitix.nianfo.model.FruitModel;
import com.evvitix.nianfo.model.LightModel;

import java.util.List;

/**
 * Contract for a screen showing its lit lamps (showLights) and the lamps on offer (showFruits).
 */
public interface LightListView extends LoadCallback<List<LightModel>> {
    void showFruits(List<FruitModel> fruits);

    void showLights(List<LightModel> lights);

}
