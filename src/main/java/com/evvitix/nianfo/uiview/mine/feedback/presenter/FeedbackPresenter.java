/*
 * Sends feedback advice through a LogManager fetched once in the constructor, passing the view
 * along so it can be called back about the request.
 */
package com.evvitix.nianfo.uiview.mine.feedback.presenter;

import android.content.Context;

import com.evvitix.nianfo.server.LogManager;
import com.evvitix.nianfo.uiview.mine.feedback.view.FeedbackView;

/**
 * 意见反馈逻辑。
 */
public class FeedbackPresenter implements FeedbackSender {

    private Context context;
    private FeedbackView view;
    private LogManager service;

    public FeedbackPresenter(Context context, FeedbackView view) {
        this.context = context;
        this.view = view;
        service = LogManager.getInstance(context);
    }

    @Override
    public void submit(String advice) {
        // FeedbackView extends LoadCallback, so the view itself is handed over as the callback for
        // this submission.
        service.submitAdvice(advice, view);
    }
}
