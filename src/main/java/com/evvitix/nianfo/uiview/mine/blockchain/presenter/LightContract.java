/*
 * Loader contract with an extra request for light listings.
 */
package com.evvitix.nianfo.uiview.mine.blockchain.presenter;

import com.evvitix.nianfo.loader.Loader;

public interface LightContract extends Loader {
    void loadLights();
}
