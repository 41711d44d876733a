/*
 * Screen where a user writes and submits an experience for a prayer activity. initView reads the
 * activity model passed through ActivityLauncher, rounds the header icon, creates the
 * ExperienceSubmitPresenter and asks it to show the detail. The presenter answers through
 * onSuccess, which fills the header. The submit button hands the model and the typed text to the
 * presenter. Loading and errors come back through onLoadStart, onFinish and onError, and
 * onSubmitSuccess posts a refresh event, opens the share list and closes this screen.
 */
package com.evvitix.nianfo.uiview.shanyuan.share;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.outline.RoundOutlineProvider;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.shanyuan.share.presenter.ExperienceSubmitPresenter;
import com.evvitix.nianfo.uiview.shanyuan.share.presenter.ExperienceSubmitPresenterImpl;
import com.evvitix.nianfo.uiview.shanyuan.share.view.ExperienceSubmitView;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.EventPoster;

/**
 * 我要分享
 */
public class LocalShareActivity extends BaseActivity implements ExperienceSubmitView {
    @BindView(R.id.share_et_content)
    EditText etContent;

    private LoadingWindow loadingDialog;
    private ExperienceSubmitPresenter presenter;
    private PrayerActivitySpreadModel activityData;
    @Override
    protected void initView() {
        // The screen must be opened with a PrayerActivitySpreadModel as its serial parameter. It
        // is used here and on submit without a null check.
        activityData = (PrayerActivitySpreadModel) ActivityLauncher.getSerialParams(this);
        setTitle(activityData.getActivityTitle());
        // Clips the header icon to a rounded outline built from 2dp, converted to pixels by
        // CommUtils. Clipping only happens because setClipToOutline is also turned on.
        findViewById(R.id.sharehead_iv_icon).setOutlineProvider(new RoundOutlineProvider(CommUtils.dp2px(2.0F)));
        findViewById(R.id.sharehead_iv_icon).setClipToOutline(true);
        loadingDialog = new LoadingWindow(this);
        presenter = new ExperienceSubmitPresenterImpl(this);
        // Nothing is written to the header here. The presenter fills it later by calling
        // onSuccess.
        presenter.showDetail(activityData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_share);
    }

    @Override
    @OnClick({R.id.share_btn_submit})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share_btn_submit:
                // The text is passed exactly as typed, without trimming or an empty check in this
                // class.
                presenter.submitExperience(activityData,etContent.getText().toString());
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(int errCode, String message) {
        // Code -1 always shows the fixed share_content_not_empty toast and ignores the message
        // argument. Any other code shows the message that was passed in.
        if(errCode == -1){
            showToast(R.string.share_content_not_empty);
        }else{
            showToast(message);
        }
    }

    @Override
    public void onLoadStart() {
        loadingDialog.show();
    }

    @Override
    public void onFinish() {
        loadingDialog.dismiss();
    }

    @Override
    public void onSubmitSuccess() {
        //发送popu刷新事件
        EventPoster.post(BaseEvent.EventType.EVENT_TYPE_WEB_REFRESH);
        // The share list for the same activity opens after the refresh event is posted. finish
        // then removes this form, so pressing Back from the list does not return to it.
        ActivityLauncher.openShareList(this,activityData);
        finish();
    }

    @Override
    public void onSuccess(PrayerActivitySpreadModel model) {
        ((TextView)findViewById(R.id.sharehead_tv_activityTitle)).setText(getString(R.string.share_acttitle_tips,model.getActivityTitle()));
        ((TextView)findViewById(R.id.sharehead_tv_lectionTitle)).setText(getString(R.string.share_lectiontitle_tips,model.getLectionTitle()));
        ((TextView)findViewById(R.id.sharehead_tv_buddhist)).setText(getString(R.string.share_buddhist_tips,model.getBuddhist()));
        Glide.with(this).load(model.getActivityCover())
                .into((ImageView) findViewById(R.id.sharehead_iv_icon));
    }
}
