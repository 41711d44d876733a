/*
 * View contract for the experience detail page. LoadCallback delivers the loaded
 * PrayerActivitySpreadModel, showComments takes a page of comments, and showComment takes one
 * newly posted comment.
 */
package com.evvitix.nianfo.uiview.shanyuan.share.view;

import com.evvitix.nianfo.callback.LoadCallback;
import com.evvitix.nianfo.model.CommentModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

import java.util.List;

/**
 * 类描述：评论列表展示接口
 */

public interface CommentView extends LoadCallback<PrayerActivitySpreadModel> {

    void showComments(boolean loadMore, List<CommentModel> list, boolean hasMore); // 查询评论列表
    void showComment(CommentModel comment); // 展示用户新建评论

}
