/*
 * Edits the profile of the user passed in by the launcher. Every edit changes the shared user
 * object and then calls onUserInfoUpdated. The submit button and the sex and birthday pickers go
 * through save(), which also copies both text fields in. A new avatar goes through showAvatar,
 * which sets the head image URL. The presenter answers through the UserSettingsView callbacks.
 * Camera and storage permissions must both be granted before the photo window opens.
 */
package com.evvitix.nianfo.uiview.mine.usersettings;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnono.permission.util.lib.PermissionManager;
import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.custom.window.ChoiceWindow;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.custom.window.PhotoWindow;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.outline.MaxBytesTextWatcher;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.mine.usersettings.contract.UserSettingsView;
import com.evvitix.nianfo.uiview.mine.usersettings.presenter.SettingsCallback;
import com.evvitix.nianfo.uiview.mine.usersettings.presenter.UserSettingsPresenter;

/**
 * 个人资料: avatar, fahao, sex, birthday and address of the user passed in. Each change is saved on
 * the server at once, then stored locally and the result set to OK so the caller reloads.
 */
public class UserSettingsActivity extends BaseActivity implements UserSettingsView {

    private UserModel user;
    private SettingsCallback presenter;
    private PhotoWindow photoWindow;
    private LoadingWindow loadingWindow;
    private EditText etName, etAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings);
    }

    @Override
    protected void initView() {
        setTitle(R.string.mine_user_settings);
        // user must be present, since every later step reads it without a null check.
        user = (UserModel) ActivityLauncher.getSerialParams(this);
        presenter = new UserSettingsPresenter(this);
        loadingWindow = new LoadingWindow(this);
        photoWindow = new PhotoWindow(this);
        photoWindow.setCallback(new PhotoWindow.PhotoCallback() {
            @Override
            public void onImageCropped(Uri uri) {
                // Only the local path of the cropped Uri is passed on, together with the user's
                // id.
                presenter.onAvatarUploaded(user.getEvvitixId(), uri.getPath());
            }
        });
        etName = (EditText) findViewById(R.id.usersettings_et_name);
        etAddress = (EditText) findViewById(R.id.usersettings_et_address);
        // 32 GBK bytes: 16 Chinese characters, the most the server takes for a fahao.
        etName.addTextChangedListener(new MaxBytesTextWatcher(etName, 32, null));
        // Registers this activity as click listener for the four buttons handled in onClick.
        for (int id : new int[]{R.id.usersettings_btn_head, R.id.usersettings_btn_sex, R.id.usersettings_btn_birthday, R.id.fmbase_btn_submit}) {
            findViewById(id).setOnClickListener(this);
        }
        showUser();
    }

    private void showUser() {
        // The default head is shown while the image loads.
        Glide.with(this).load(user.getHeadImage()).placeholder(R.mipmap.default_head).into((ImageView) findViewById(R.id.usersettings_iv_head));
        etName.setText(user.getFahao());
        etAddress.setText(user.getReceiveAddress());
        ((TextView) findViewById(R.id.usersettings_tv_sex)).setText(user.getSexStr());
        ((TextView) findViewById(R.id.usersettings_tv_birthday)).setText(user.getBirthdayStr());
    }

    private void save() {
        // trim() removes surrounding spaces, so " abc " is sent as "abc".
        user.setFahao(etName.getText().toString().trim());
        user.setReceiveAddress(etAddress.getText().toString().trim());
        // Both text fields are copied in on every save, so a sex or birthday change also sends
        // whatever name and address are typed at that moment.
        presenter.onUserInfoUpdated(user);
    }

    private ChoiceWindow.OnChoiceListener choiceListener = new ChoiceWindow.OnChoiceListener() {
        @Override
        public void onSexSelected(int sex) {
            user.setSex(sex);
            save();
        }

        @Override
        public void onBirthdaySelected(int year, int month, int day) {
            // Zero-padded year/month/day: 2001, 3, 7 gives "2001/03/07". month is used as passed,
            // with no offset added.
            user.setBirthdayStr(String.format("%04d/%02d/%02d", year, month, day));
            save();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usersettings_btn_head:
                // Denial and cancel show the same toast, and onRequesting does nothing.
                PermissionManager.getInstance().request(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionManager.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        photoWindow.show();
                    }

                    @Override
                    public void onDenied(String... permissions) {
                        showToast(R.string.require_camera_permission);
                    }

                    @Override
                    public void onCancelled(String... permissions) {
                        showToast(R.string.require_camera_permission);
                    }

                    @Override
                    public void onRequesting(String... permissions) {
                    }
                });
                break;
            case R.id.usersettings_btn_sex:
                // setSex checks the current button before the listener is set, so nothing is reported yet.
                ChoiceWindow sexWindow = new ChoiceWindow(this, 2);
                sexWindow.setSex(user.getSex());
                sexWindow.setSelectListener(choiceListener);
                break;
            case R.id.usersettings_btn_birthday:
                ChoiceWindow birthdayWindow = new ChoiceWindow(this, 1);
                birthdayWindow.setSelectListener(choiceListener);
                birthdayWindow.setBirthday(user.getBirthdayStr());
                break;
            case R.id.fmbase_btn_submit:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the photo window, whatever the request code.
        photoWindow.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showAvatar(String avatarUrl, String avatarPath) {
        // The text fields are not read here, so the saved user carries the name and address from
        // the last save.
        user.setHeadImage(avatarUrl);
        presenter.onUserInfoUpdated(user);
    }

    @Override
    public void onSuccess(UserModel data) {
        // The local copy is replaced with the server's version, and RESULT_OK tells the caller to
        // reload. showUser redraws from the field user, not from data.
        DatabaseHelper.getInstance().saveUser(data);
        setResult(RESULT_OK);
        showUser();
    }

    @Override
    public void onLoadStart() {
        loadingWindow.show();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Dismissed here as well as in onFinish, so the window closes on error either way.
        loadingWindow.dismiss();
        showToast(errMsg);
    }

    @Override
    public void onFinish() {
        loadingWindow.dismiss();
    }
}
