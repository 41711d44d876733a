/*
 * Feedback screen that collects advice text, shows the submit button only while the trimmed text
 * is non-empty, and hands it to FeedbackPresenter. The presenter reports back through the
 * FeedbackView callbacks: onLoadStart and onFinish show and hide the loading window, onSuccess
 * toasts and leaves the screen, and onError toasts the message. The presenter and loading window
 * are created in initView, so every click and callback depends on that having run.
 */
package com.evvitix.nianfo.uiview.mine.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.SimpleTextWatcher;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.uiview.mine.feedback.presenter.FeedbackPresenter;
import com.evvitix.nianfo.uiview.mine.feedback.presenter.FeedbackSender;
import com.evvitix.nianfo.uiview.mine.feedback.view.FeedbackView;
import com.evvitix.nianfo.util.CommUtils;

/**
 * 意见反馈页面。
 */
public class FeedbackActivity extends BaseActivity implements FeedbackView {

    @BindView(R.id.feedback_et_advice)
    EditText etAdvice;
    @BindView(R.id.fmbase_btn_submit)
    TextView btnSubmit;

    /**
     * Typed as the FeedbackSender contract; onClick only calls submit on it.
     */
    private FeedbackSender presenter;
    private LoadingWindow loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initView() {
        super.setTitle(R.string.feedback);
        // The watcher is a field initialised at construction, so it already exists when initView
        // runs.
        etAdvice.addTextChangedListener(textWatcher);
        loadingDialog = new LoadingWindow(this);
        // The activity is passed twice, once as the Context and once as the FeedbackView that
        // receives results.
        presenter = new FeedbackPresenter(this, this);
    }

    @Override
    @OnClick({R.id.feedback_mainlayout, R.id.fmbase_btn_submit})
    public void onClick(View view) {
        // Runs for every bound click, so tapping the main layout only hides the keyboard, since no
        // case matches it.
        CommUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.fmbase_btn_submit:
                // The button is hidden while the trimmed text is empty, so a visible button
                // normally means there is text to send.
                presenter.submit(getTrimmedText(etAdvice));
                break;
        }
    }

    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String advice = getTrimmedText(etAdvice);
            // Whitespace-only input such as "   " trims to "" and hides the button again.
            btnSubmit.setVisibility(TextUtils.isEmpty(advice) ? View.GONE : View.VISIBLE);
        }
    };

    private String getTrimmedText(EditText editText) {
        // trim strips leading and trailing whitespace, so "  hi " becomes "hi".
        return ("" + editText.getText().toString()).trim();
    }

    @Override
    public void onSuccess(Object obj) {
        showToast(R.string.feedback_submit_success);
        // Closes the screen once the feedback has been accepted.
        onBackPressed();
    }

    @Override
    public void onError(int code, String msg) {
        // Only the message is shown; the error code is ignored.
        showToast(msg);
    }

    @Override
    public void onLoadStart() {
        loadingDialog.show();
    }

    @Override
    public void onFinish() {
        loadingDialog.dismiss();
    }

}
