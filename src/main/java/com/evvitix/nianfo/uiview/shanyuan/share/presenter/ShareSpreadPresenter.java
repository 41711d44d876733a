/*
 * A PageLoader subclass whose showSpread, doLoad and cancel are all empty; ExperienceListPresenter
 * overrides all three to do the work.
 */
package com.evvitix.nianfo.uiview.shanyuan.share.presenter;

import com.evvitix.nianfo.loader.PageLoader;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

/**
 * 类描述：活动分享经验内容回调
 */

public class ShareSpreadPresenter extends PageLoader {

    public void showSpread(PrayerActivitySpreadModel spread) {

    }

    @Override
    protected void doLoad() {

    }

    @Override
    public void cancel() {

    }
}
