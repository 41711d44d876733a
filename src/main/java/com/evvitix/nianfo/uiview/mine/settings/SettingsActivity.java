/*
 * Settings screen offering feedback, about, share and logout. Clicks from the four bound buttons
 * and from the logout confirmation window all arrive at onClick. That method opens the feedback or
 * about screen, asks for logout confirmation, prepares a share, or performs the logout. The share
 * callbacks drive a loading window and a result toast, and onResume clears a loading window still
 * left showing.
 */
package com.evvitix.nianfo.uiview.mine.settings;

import android.os.Bundle;
import android.view.View;

import app.cyralin.client.CyraLinManager;

import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.base.NianfoApplication;
import com.evvitix.nianfo.custom.window.AlertWindow;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.custom.window.ThirdShareWindow;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.DataModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.mine.about.AboutUsActivity;
import com.evvitix.nianfo.uiview.mine.feedback.FeedbackActivity;
import com.evvitix.nianfo.util.EventPoster;

public class SettingsActivity extends BaseActivity {

    /**
     * This is the logout confirmation window. initView registers this activity as its click
     * listener, so its submit button reaches onClick.
     */
    private AlertWindow alertWindow;
    private ThirdShareWindow shareWindow;
    private LoadingWindow loadingWindow;

    @Override
    protected void initView() {
        setTitle(R.string.mine_settings);

        alertWindow = new AlertWindow(this);
        alertWindow.setOnClickListener(this);

        shareWindow = new ThirdShareWindow(this);
        loadingWindow = new LoadingWindow(this);
    }

    @OnClick({R.id.settings_btn_feedback, R.id.settings_btn_about, R.id.settings_btn_loginout, R.id.settings_btn_share})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 退出登录确认
        if (id == R.id.alert_btn_submit) {
            // Logout clears stored user data, disconnects all connections through CyraLinManager
            // and posts the back-to-home event, then closes this screen. Returning here skips the
            // switch, which has no case for this id.
            DatabaseHelper.getInstance().resetUserData();
            CyraLinManager.getInstance().disconnectAll();

            EventPoster.post(BaseEvent.EventType.EVENT_TYPE_BACK_TO_HOME);

            onBackPressed();
            return;
        }
        switch (id){
            case R.id.settings_btn_feedback:
                ActivityLauncher.startActivityForResult(this, FeedbackActivity.class, -1);
                break;
            case R.id.settings_btn_about:
                ActivityLauncher.startActivityForResult(this, AboutUsActivity.class, -1);
                break;
            case R.id.settings_btn_loginout:
                // This only opens the confirmation; the logout itself runs when the window's
                // submit button comes back through onClick.
                alertWindow.showResTexts(R.string.loginout_tips, R.string.cancel, R.string.confirm);
                break;
            case R.id.settings_btn_share:
                // A stored download link takes precedence. The built link is only the fallback,
                // and its language parameter depends on the application's isChineseLocale flag.
                DataModel dataModel = DatabaseHelper.getInstance().getDataModel("H5_FOYUN_APP_DOWNLOAD");
                // The fallback string is built on every share click, even when a stored value will
                // be used instead.
                String str = "http://debug.www.download-host.example/app/download.html?lan=" +
                        (NianfoApplication.getInstance().isChineseLocale ? "zh_CN" : "zh_TW");
                // The stored value is used whenever a DataModel exists for the key, whatever that
                // value holds.
                UMWeb web = new UMWeb(null != dataModel ? dataModel.getValue() : str);
                web.setTitle(getString(R.string.app_name));
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
                web.setDescription(getString(R.string.app_share_desc));

                // The share carries the web link plus plain text made of the app name and
                // description, and it reports its progress to shareListener.
                ShareAction shareAction = new ShareAction(this);
                shareAction.withMedia(web);
                shareAction.withText(getString(R.string.app_name) + " - " + getString(R.string.app_share_desc));
                shareAction.setCallback(shareListener);

                // The action is only handed to the share window here; this method does not start
                // the share itself.
                shareWindow.setShareAction(shareAction);
                break;
        }
    }

    /**
     * onStart shows the loading window, and each of the three outcomes dismisses it and shows a
     * matching toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            loadingWindow.show();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            loadingWindow.dismiss();
            showToast(getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            loadingWindow.dismiss();
            showToast(getString(R.string.share_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            loadingWindow.dismiss();
            showToast(getString(R.string.share_cancel));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the activity resumes after onStart but before any outcome callback, the loading
        // window would stay visible; it is dismissed here.
        if(loadingWindow.isShowing()){
            loadingWindow.dismiss();
        }
    }
}
