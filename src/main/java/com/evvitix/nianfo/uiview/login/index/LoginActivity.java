/*
 * Drives a phone login in three steps tracked by the step field. Submitting a number requests a
 * verification code, entering that code requests an SMS code, and entering the SMS code logs in.
 * User actions go to a LoginPresenter, and its LoginView callbacks advance step and reshape the
 * single input field. After a successful login a StartupPresenter loads data; its callbacks save
 * prayer activities and config to the database, post a login event and close the screen. The
 * country is picked in ChoiceCountryActivity and returned through onActivityResult.
 */
package com.evvitix.nianfo.uiview.login.index;

import android.content.Intent;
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
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.base.SimpleTextWatcher;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.CountrySortModel;
import com.evvitix.nianfo.model.DataModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.uiview.ActivityLauncher;
import com.evvitix.nianfo.uiview.app.startup.presenter.StartupPresenter;
import com.evvitix.nianfo.uiview.app.startup.presenter.StartupPresenterImpl;
import com.evvitix.nianfo.uiview.app.startup.view.StartupView;
import com.evvitix.nianfo.uiview.app.startup.view.StartupViewAdapter;
import com.evvitix.nianfo.uiview.login.country.ChoiceCountryActivity;
import com.evvitix.nianfo.uiview.login.index.presenter.LoginPresenter;
import com.evvitix.nianfo.uiview.login.index.presenter.LoginPresenterImpl;
import com.evvitix.nianfo.uiview.login.index.view.LoginView;
import com.evvitix.nianfo.util.CommUtils;
import com.evvitix.nianfo.util.EventPoster;

import java.util.List;

public class LoginActivity extends BaseActivity implements LoginView {
    @BindView(R.id.login_tv_phone)
    EditText etPhoneCode;
    @BindView(R.id.login_btn_areaCode)
    TextView tvCountryCode;
    @BindView(R.id.login_tv_tips)
    TextView mTipsView;
    /**
     * This field is assigned only in showCountry, and every request reads its dialing number from
     * it, so a country must be reported before the first submit.
     */
    private CountrySortModel selectedCountry;
    private LoadingWindow loadingDialog;
    // 0: phone number, 1: verification code, 2: SMS code
    private int step = 0;
    private LoginPresenter loginPresenter;
    private StartupPresenter startupPresenter;

    /**
     * phoneNumber is captured at step 0 and reused by the later requests, because the input field
     * is cleared and reused for each code.
     */
    private String phoneNumber;
    private String graphicCode;
    private String smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        loginPresenter = new LoginPresenterImpl(this);
        // China with +86 is passed to the presenter as the default country before the user picks
        // one.
        loginPresenter.selectCountry(new CountrySortModel(getString(R.string.china), "+86", ""));
        loadingDialog = new LoadingWindow(this);
        etPhoneCode.addTextChangedListener(phoneTextWatcher);
        // Clearing the field fires the watcher, which leaves the submit button disabled until text
        // is entered.
        etPhoneCode.setText(null);
        startupPresenter = new StartupPresenterImpl(this, startupCallback);
    }

    private StartupView startupCallback = new StartupViewAdapter() {
        @Override
        public void onLoadStart() {
            loadingDialog.show();
        }

        @Override
        public void onFinish() {
            loadingDialog.dismiss();
        }

        @Override
        public void onPrayerActivitiesLoaded(List<PrayerActivitySpreadModel> shares) {
            // Stored prayer activities are replaced rather than merged, so entries absent from the
            // new list are removed.
            DatabaseHelper.getInstance().deleteAllPrayerActivities();
            for (PrayerActivitySpreadModel a : shares) {
                DatabaseHelper.getInstance().saveModel(a);
            }
        }

        @Override
        public void onConfigLoaded(List<DataModel> configs) {
            // The login flow finishes here rather than in onLoginSuccess, so the screen stays open
            // until the configs are saved, and the caller then receives RESULT_OK.
            for (DataModel data : configs) {
                DatabaseHelper.getInstance().saveModel(data);
            }
            setResult(RESULT_OK);
            showToast("登录成功");
            EventPoster.post(BaseEvent.EventType.EVENT_TYPE_LOGIN_SUCCESS);
            onBackPressed();
        }
    };
    private TextWatcher phoneTextWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Submit is enabled only for non-blank input. A 4-character code at step 1, or a
            // 6-character code at step 2, is sent without a button tap; for example, typing the
            // sixth SMS digit calls login.
            findViewById(R.id.login_btn_submit).setEnabled(!TextUtils.isEmpty(("" + s).trim()));
            if (step == 1 && ("" + s).trim().length() == 4) {
                loginPresenter.sendSmsCode(selectedCountry.countryNumber, phoneNumber, ("" + s).trim());
            }
            if (step == 2 && ("" + s).trim().length() == 6) {
                loginPresenter.login(selectedCountry.countryNumber, phoneNumber, ("" + s).trim());
            }
        }
    };

    @Override
    public void onSendCodeError(int errorCode, String message) {
        showToast(message);
    }

    @Override
    public void onVerifyCodeSent(String phoneNumber) {
        // At step 1 the same field takes the verification code, so it is cleared and the area-code
        // button and its divider are hidden.
        step = 1;
        mTipsView.setText(getString(R.string.login_verficode_tips, phoneNumber));
        etPhoneCode.setHint(R.string.login_verficode_hint);
        etPhoneCode.setText(null);
        findViewById(R.id.login_btn_areaCode).setVisibility(View.GONE);
        findViewById(R.id.login_btn_areaCode_line).setVisibility(View.GONE);
        CommUtils.showSoftInput(LoginActivity.this, etPhoneCode);
    }

    @Override
    public void showLoginError(int errorCode, String message) {
        showToast(message);
    }

    @Override
    public void showPhoneError(int errorCode, String message) {
        showToast(message);
    }

    @Override
    public void onLoginSuccess(UserModel user) {
        // A successful login does not close the screen by itself; startup loading follows, and its
        // onConfigLoaded callback completes the flow.
        startupPresenter.load();
    }

    @Override
    public void onSmsCodeSent() {
        step = 2;
        // The tip shows the dialing code joined to the local number, so "+86" and "1380000" become
        // "+861380000".
        mTipsView.setText(getString(R.string.login_tips, selectedCountry.countryNumber + phoneNumber));
        etPhoneCode.setHint(R.string.login_sms_code_hint);
        etPhoneCode.setText(null);
        findViewById(R.id.login_btn_areaCode).setVisibility(View.GONE);
        findViewById(R.id.login_btn_areaCode_line).setVisibility(View.GONE);
        CommUtils.showSoftInput(LoginActivity.this, etPhoneCode);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showCountry(CountrySortModel country) {
        selectedCountry = country;
        tvCountryCode.setText(getString(R.string.country_tips, country.countryName, country.countryNumber));
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityLauncher.REQUEST_CODE_COUNTRY:
                    // This local variable shadows the field; the field changes only when the
                    // presenter calls showCountry.
                    CountrySortModel selectedCountry = (CountrySortModel) data.getSerializableExtra("serial_params");
                    loginPresenter.selectCountry(selectedCountry);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.exitActivity();
    }

    @Override
    @OnClick({R.id.login_btn_areaCode, R.id.login_mainlayout, R.id.login_btn_submit, R.id.login_btn_protocol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_areaCode:
                // The chosen country comes back through onActivityResult under
                // REQUEST_CODE_COUNTRY.
                ActivityLauncher.startActivityForResult(this, ChoiceCountryActivity.class, ActivityLauncher.REQUEST_CODE_COUNTRY);
                break;
            case R.id.login_mainlayout:
                CommUtils.hideSoftInput(this);
                break;
            case R.id.login_btn_submit:
                String phone = etPhoneCode.getText().toString();
                // The meaning of the input depends on step: a phone number at 0, a verification
                // code at 1, and an SMS code otherwise.
                if (step == 0) {
                    phoneNumber = phone;
                    loginPresenter.sendVerifyCode(selectedCountry.countryNumber, phone);
                } else if (step == 1) {
                    graphicCode = phone;
                    loginPresenter.sendSmsCode(selectedCountry.countryNumber, phoneNumber, phone);
                } else {
                    smsCode = phone;
                    loginPresenter.login(selectedCountry.countryNumber, phoneNumber, phone);
                }
                break;
            case R.id.login_btn_protocol:
                ActivityLauncher.openWebUrl(this, "file:///android_asset/protocol/index.html");
                break;
        }
    }

}
