/*
 * Base for experience paging presenters, with cancel() overridden to do nothing.
 */
package com.evvitix.nianfo.uiview.practice.history.presenter;

import com.evvitix.nianfo.loader.PageLoader;

public abstract  class ExperiencePresenterBase extends PageLoader {

    @Override
    public void cancel() {
    }
}
