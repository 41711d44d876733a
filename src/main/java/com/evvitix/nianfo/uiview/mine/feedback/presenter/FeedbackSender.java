/*
 * Contract through which the feedback screen submits its collected advice text.
 */
package com.evvitix.nianfo.uiview.mine.feedback.presenter;

/**
 * 意见反馈接口。
 */
public interface FeedbackSender {

    void submit(String advice);
}
