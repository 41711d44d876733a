/*
 * Contract for loading a shared experience's details and posting a user comment on it, with onStop
 * and release hooks besides the Loader methods.
 */
package com.evvitix.nianfo.uiview.shanyuan.share.presenter;

import com.evvitix.nianfo.loader.Loader;
import com.evvitix.nianfo.model.UserModel;

/**
 * 类描述：活动分享页的评论接口
 */

public interface ShareCommentPresenter extends Loader{

    void postComment(UserModel user, String content); // 发表评论

    void onStop();
    void release();
}
