/*
 * Abstract PageLoader type with no members of its own, extended by BeadsListPresenter.
 */
package com.evvitix.nianfo.uiview.shanyuan.beads.presenter;

import com.evvitix.nianfo.loader.PageLoader;

public abstract class BeadsBasePresenter extends PageLoader {
}
