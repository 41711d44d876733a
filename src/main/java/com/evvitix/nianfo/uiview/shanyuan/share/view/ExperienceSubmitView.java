/*
 * View contract for the submit page: LoadCallback carries the activity shown, and onSubmitSuccess
 * signals an accepted submission.
 */
package com.evvitix.nianfo.uiview.shanyuan.share.view;

import com.evvitix.nianfo.callback.LoadCallback;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

/**
 * 类描述：修行经历提交
 */

public interface ExperienceSubmitView extends LoadCallback<PrayerActivitySpreadModel>{

    void onSubmitSuccess();

}
