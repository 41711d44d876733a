/*
 * The view gets incense record lists through LoadCallback and fruit lists through showFruits.
 */
package com.evvitix.nianfo.uiview.shanyuan.GFFX.view;

import com.evvitix.nianfo.callback.LoadCallback;
import com.evvitix.nianfo.model.FoXiangModel;
import com.evvitix.nianfo.model.FruitModel;

import java.util.List;

public interface FruitView extends LoadCallback<List<FoXiangModel>> {
  void showFruits(List<FruitModel> fruits);
}
