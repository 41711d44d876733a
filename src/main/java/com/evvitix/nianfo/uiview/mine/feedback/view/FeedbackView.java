package com.evvitix.nianfo.uiview.mine.feedback.view;

import com.evvitix.nianfo.callback.LoadCallback;

/**
 * 意见反馈远程调用视图。
 */
public interface FeedbackView extends LoadCallback<Object> {

}
