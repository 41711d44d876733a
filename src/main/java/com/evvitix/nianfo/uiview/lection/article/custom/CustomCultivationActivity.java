/*
 * Screen for creating a custom record from a title, a cover image and body text. Text watchers and
 * the cover upload keep three string fields current, and the submit button is enabled only when
 * all three are non-empty. Picking a cover requires camera and storage permission, then opens a
 * PhotoWindow; the cropped image is uploaded through the presenter, which answers in
 * onCoverUploaded. Submitting first asks for confirmation in an AlertWindow whose button comes
 * back to onClick. Only then is the model built and addRecord called; success sets RESULT_OK,
 * posts a refresh event and leaves the screen.
 */
package com.evvitix.nianfo.uiview.lection.article.custom;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnono.permission.util.lib.PermissionManager;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.base.SimpleTextWatcher;
import com.evvitix.nianfo.custom.window.AlertWindow;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.custom.window.PhotoWindow;
import com.evvitix.nianfo.model.CustomCultivationModel;
import com.evvitix.nianfo.model.RecordModel;
import com.evvitix.nianfo.uiview.lection.article.custom.presenter.CustomCultivationPresenter;
import com.evvitix.nianfo.uiview.lection.article.custom.view.CustomRecordView;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.EventPoster;
import com.evvitix.nianfo.util.ToastUtils;

public class CustomCultivationActivity extends BaseActivity implements CustomRecordView{

    @BindView(R.id.fmbase_btn_submit)TextView btnSubmit;
    @BindView(R.id.title_et) EditText titleInput;
    @BindView(R.id.cover_img) ImageView coverImgView;
    @BindView(R.id.content_et) EditText contentInput;

    private CustomCultivationPresenter presenter;
    private PhotoWindow photoWindow;
    private Uri coverUri;

    /**
     * These start empty rather than null so updateSubmitButton can call length before the user has
     * typed or uploaded anything.
     */
    private String titleText = "";
    private String coverUrl = "";
    private String contentText = "";
    private LoadingWindow loadingDialog;

    /**
     * Runs after the crop. The upload result, not this local path, fills coverUrl, so the button
     * stays off until onCoverUploaded.
     */
    private PhotoWindow.PhotoCallback photoListener = new PhotoWindow.PhotoCallback() {
        @Override
        public void onImageCropped(Uri outputUri) {
            coverUri = outputUri;
            presenter.uploadCover(0L, coverUri.getPath());
        }
    };

    private TextWatcher titleWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            titleText = s.toString();
            updateSubmitButton();
        }
    };

    private TextWatcher contentWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            contentText = s.toString();
            updateSubmitButton();
        }
    };

    /**
     * Called after every change to one of the three fields; for example, title "a", content "b"
     * and an empty coverUrl keep the button disabled in color_4.
     */
    private void updateSubmitButton() {
        if(titleText.length() > 0 && coverUrl.length() > 0 && contentText.length() > 0) {
            btnSubmit.setEnabled(true);
            btnSubmit.setTextColor(activity.getResources().getColor(R.color.color_3));
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setTextColor(activity.getResources().getColor(R.color.color_4));
        }
    }

    @OnClick({R.id.fmbase_btn_submit, R.id.coverButton_rl})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fmbase_btn_submit:
                // The submit button only asks for confirmation. This activity is the dialog's
                // listener, so its confirm button arrives below as alert_btn_submit.
                AlertWindow alertWindow = new AlertWindow(this);
                alertWindow.setOnClickListener(this);
                alertWindow.showMessageRes(R.string.beforeAddCustomTips);
                break;
            case R.id.alert_btn_submit:
                CommUtils.hideSoftInput(this);
                // Builds the record from the latest field values, the same ones that enabled the
                // button.
                CustomCultivationModel model = new CustomCultivationModel();

                model.content = contentText;
                model.title = titleText;
                model.cover = coverUrl;
                presenter.addRecord(model);
                break;
            case R.id.coverButton_rl:
                requestCoverPermission();
                break;
            default:
                break;
        }
    }

    private void requestCoverPermission() {
        // onGranted opens the photo picker. A cancelled or denied request shows the camera
        // permission toast.
        PermissionManager.getInstance().request(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionManager.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        photoWindow.show();
                    }

                    @Override
                    public void onRequesting(String... strings) {
                        // not handled
                    }

                    @Override
                    public void onCancelled(String... strings) {
                        ToastUtils.showText(CustomCultivationActivity.this, getResources().getString(R.string.require_camera_permission));
                    }

                    @Override
                    public void onDenied(String... strings) {
                        ToastUtils.showText(CustomCultivationActivity.this, getResources().getString(R.string.require_camera_permission));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the photo window. photoWindow is created in
        // initView, so this relies on initView having run.
        photoWindow.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_cultivation);
        // ADJUST_RESIZE shrinks the layout to the space above the keyboard instead of panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void initView() {
        setTitle(R.string.customCultivation);
        titleInput.addTextChangedListener(titleWatcher);
        contentInput.addTextChangedListener(contentWatcher);
        // The button starts visible but disabled in color_4, matching updateSubmitButton's empty
        // state.
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setEnabled(false);
        btnSubmit.setTextColor(activity.getResources().getColor(R.color.color_4));

        // The presenter and photo window are created here. onClick, photoListener and
        // onActivityResult use them, so those must not run before initView.
        presenter = new CustomCultivationPresenter(this);
        loadingDialog = new LoadingWindow(this);
        photoWindow = new PhotoWindow(this);
        photoWindow.setCallback(photoListener);
        photoWindow.setTitle(R.string.customLectionWindowTitle);
        photoWindow.mode = 1;
    }

    @Override
    public void onFinish() {
        loadingDialog.dismiss();
    }

    @Override
    public void onCoverUploaded(String url, String path) {
        Glide.with(this).load(url).into(coverImgView);
        coverUrl = url;
        updateSubmitButton();
    }

    /**
     * Setting RESULT_OK before leaving tells the calling screen a record was saved; the posted
     * event asks for a refresh.
     */
    @Override
    public void onSuccess(RecordModel recordModel) {
        setResult(RESULT_OK);
        showToast("保存成功");

        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_CLASS_REFRESH);
        onBackPressed();
    }

    /**
     * Dismisses loading itself as well as showing the message.
     */
    @Override
    public void onError(int code, String message) {
        loadingDialog.dismiss();
        showToast(message);
    }

    @Override
    public void onLoadStart() {
        loadingDialog.show();
    }

}
