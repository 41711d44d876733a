/*
 * Supplies no-op hooks over PageLoader for paged loading, activity loading, local article loading
 * and cancel.
 */
package com.evvitix.nianfo.uiview.practice.index.presenter;

import com.evvitix.nianfo.loader.PageLoader;

public class BasePracticeIndexPresenter extends PageLoader {
    @Override
    protected void doLoad() {

    }

    public void loadActivities() {

    }

    public void loadLocalArticles(){

    }

    @Override
    public void cancel() {

    }
}
