/*
 * Presenter contract that adds a light-record query to Loader.
 */
package com.evvitix.nianfo.uiview.shanyuan.GFFX.presenter;

import com.evvitix.nianfo.loader.Loader;

public interface FruitPresenter extends Loader {
  void loadLightRecords();
}
