/*
 * Form screen for adding a BaiChanModel record. Two text watchers mirror the name and content
 * inputs into fields, and those fields decide whether the submit button is enabled. Submit builds
 * a model from the fields plus the stored user's id and hands it to AddBaiChanPresenter. The
 * presenter answers through the AddBaiChanView callbacks, which show and dismiss a LoadingWindow,
 * toast errors, and on success set RESULT_OK, post a list-refresh event and close the screen. The
 * presenter and loading window exist only after initView has run.
 */
package com.evvitix.nianfo.uiview.shanyuan.baichan;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.base.SimpleTextWatcher;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.BaiChanModel;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.EventPoster;
import com.evvitix.nianfo.uiview.shanyuan.baichan.presenter.AddBaiChanPresenter;
import com.evvitix.nianfo.uiview.shanyuan.baichan.view.AddBaiChanView;

public class AddBaiChanActivity extends BaseActivity implements AddBaiChanView {

    @BindView(R.id.fmbase_btn_submit)
    TextView btnSubmit;
    @BindView(R.id.name_et_input)
    EditText nameInput;
    @BindView(R.id.content_et_input)
    EditText contentInput;
    @BindView(R.id.quick_content_tv)
    TextView quickContentTv;

    /**
     * Mirrors of the two inputs, kept current by the watchers; starting as empty strings keeps
     * updateSubmitButton and the submitted model free of null.
     */
    private String name = "";
    private String repentance = "";

    private LoadingWindow loadingDialog;
    private AddBaiChanPresenter presenter;

    /**
     * Runs on every edit, including programmatic setText and append, so name always matches the
     * field.
     */
    private TextWatcher nameWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            name = s.toString();
            updateSubmitButton();
        }
    };

    private TextWatcher repentanceWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            repentance = s.toString();
            updateSubmitButton();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bai_chan);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    // Submit is only enabled when both name and repentance text are filled in
    private void updateSubmitButton() {
        if (name.length() > 0 && repentance.length() > 0) {
            btnSubmit.setEnabled(true);
            // color_2 marks the enabled state and color_4 the disabled one, matching the initial
            // state set in initView.
            btnSubmit.setTextColor(activity.getResources().getColor(R.color.color_2));
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setTextColor(activity.getResources().getColor(R.color.color_4));
        }
    }

    @Override
    protected void initView() {
        setTitle(R.string.bai_chan_title);
        btnSubmit.setText("呈递");
        btnSubmit.setVisibility(View.VISIBLE);
        // Starts disabled because both inputs are still empty at this point.
        btnSubmit.setEnabled(false);
        btnSubmit.setTextColor(activity.getResources().getColor(R.color.color_4));
        // The watchers are attached before the setText below, so prefilling the name also fires
        // nameWatcher and updates name.
        nameInput.addTextChangedListener(nameWatcher);
        contentInput.addTextChangedListener(repentanceWatcher);

        presenter = new AddBaiChanPresenter(this);
        loadingDialog = new LoadingWindow(this);

        UserModel model = DatabaseHelper.getInstance().getUserModel();
        // The stored user's Fahao serves as both hint and prefilled text; content is still empty,
        // so the button stays disabled.
        nameInput.setHint(model.getFahao());
        nameInput.setText(model.getFahao());
    }

    @Override
    @OnClick({R.id.fmbase_btn_submit, R.id.quick_content_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fmbase_btn_submit:
                CommUtils.hideSoftInput(this);

                // Built from the mirrored fields rather than read from the EditTexts; both hold
                // the same text because of the watchers.
                BaiChanModel model = new BaiChanModel();
                model.name = name;

                model.repentance = repentance;
                UserModel userModel = DatabaseHelper.getInstance().getUserModel();
                model.evvitixId = userModel.getEvvitixId();
                presenter.addBaiChan(model);
                break;
            case R.id.quick_content_tv:
                CharSequence text = quickContentTv.getText();
                String s = contentInput.getText().toString();
                // Appends the preset phrase only if the content does not already contain it, so
                // repeated taps add it once; append fires repentanceWatcher, which can enable
                // submit.
                if (!s.contains(text)) {
                    contentInput.append(text);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadStart() {
        loadingDialog.show();
    }

    @Override
    public void onError(int errorCode, String message) {
        // Dismissing here as well as in onFinish keeps the loading window from staying up on the
        // error path.
        loadingDialog.dismiss();
        showToast(message);
    }

    @Override
    public void onSuccess(BaiChanModel model) {
    }

    @Override
    public void onAddSucceeded() {
        // BaiChanListActivity handles EVENT_TYPE_BAICHAN_LIST_REFRESH by resetting its cursor and
        // reloading from the first page, so the new entry appears when the user returns.
        setResult(Activity.RESULT_OK);
        showToast("保存成功");
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_BAICHAN_LIST_REFRESH);
        onBackPressed();
    }

    @Override
    public void onFinish() {
        loadingDialog.dismiss();
    }
}
