/*
 * Contract for a presenter that shows an activity's details, submits a user's practice experience
 * text for it, and takes a user comment, on top of the Loader methods.
 */
package com.evvitix.nianfo.uiview.shanyuan.share.presenter;

import com.evvitix.nianfo.loader.Loader;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

/**
 * 类描述：修行经历提交
 */

public interface ExperienceSubmitPresenter extends Loader{

    void showDetail(PrayerActivitySpreadModel spread); // 展示活动信息
    void submitExperience(PrayerActivitySpreadModel spread, String experience); // 提交修行感悟
    void onComment(String content); // 触发用户评论

}
