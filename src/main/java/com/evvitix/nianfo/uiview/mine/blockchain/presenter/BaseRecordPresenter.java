/*
 * Record presenters get PageLoader paging plus a wallet load step.
 */
package com.evvitix.nianfo.uiview.mine.blockchain.presenter;

import com.evvitix.nianfo.loader.PageLoader;

public abstract class BaseRecordPresenter extends PageLoader {
    public abstract void loadWallet();
}
