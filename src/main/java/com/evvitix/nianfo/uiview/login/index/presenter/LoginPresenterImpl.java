/*
 * Turns each login step into one TaskRunner request and routes each result back to the LoginView.
 * All three steps go through request, which shows the loading state and builds the parameters. One
 * shared callback hides the loading state and picks the view method from the task type and from
 * whether the result is a Throwable. The phone given to sendVerifyCode is kept so that its result
 * can report it.
 */
package com.evvitix.nianfo.uiview.login.index.presenter;

import com.evvitix.nianfo.base.BaseThrowable;
import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.CountrySortModel;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.UserModel;
import com.evvitix.nianfo.uiview.login.index.view.LoginView;

import java.util.HashMap;

/**
 * Sends each login step to the server; TaskRunner itself saves the user and token of a login.
 */
public class LoginPresenterImpl implements LoginPresenter {
    private LoginView view;
    /**
     * Set only by sendVerifyCode and read when that step's result arrives. A second call before
     * the first reply makes both results report the newer number.
     */
    private String phone;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
    }

    @Override
    public void selectCountry(CountrySortModel country) {
        view.showCountry(country);
    }

    @Override
    public void sendVerifyCode(String countryNumber, String phone) {
        this.phone = phone;
        // The graphic-code step sends only countryCode and phone, so no code key is passed.
        request(TaskType.TASK_TYPE_SEND_V_CODE, countryNumber, phone, null, null);
    }

    @Override
    public void sendSmsCode(String countryNumber, String phone, String verifyCode) {
        request(TaskType.TASK_TYPE_SEND_SMS_CODE, countryNumber, phone, "validCode", verifyCode);
    }

    @Override
    public void login(String countryNumber, String phone, String smsCode) {
        request(TaskType.TASK_TYPE_LOGIN, countryNumber, phone, "smsCode", smsCode);
    }

    private void request(TaskType type, String countryNumber, String phone, String codeKey, String code) {
        view.showLoading();
        HashMap<String, Object> params = new ParamsModel();
        params.put("countryCode", countryNumber);
        params.put("phone", phone);
        // The SMS step adds the entered graphic code under "validCode", and login adds the SMS
        // code under "smsCode".
        if (codeKey != null)
            params.put(codeKey, code);
        TaskRunner.execute(type, params, callback);
    }

    /**
     * A single callback serves all three request types, so every branch below is chosen by
     * taskType.
     */
    private TaskCallback callback = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType taskType, Object data, boolean isCache) {
            view.hideLoading();
            if (data instanceof Throwable) {
                // A BaseThrowable carries the server's error code. Any other Throwable, such as a
                // network failure, is reported with -1.
                int code = data instanceof BaseThrowable ? ((BaseThrowable) data).getCode() : -1;
                String message = ((Throwable) data).getMessage();
                // A failure goes to the view method of the step that failed. Any type other than
                // the two code steps counts as a login error.
                if (taskType == TaskType.TASK_TYPE_SEND_V_CODE)
                    view.showPhoneError(code, message);
                else if (taskType == TaskType.TASK_TYPE_SEND_SMS_CODE)
                    view.onSendCodeError(code, message);
                else
                    view.showLoginError(code, message);
                return;
            }
            // Success follows the same routing. Any type other than the two code steps is treated
            // as a login, so the data is cast to UserModel.
            if (taskType == TaskType.TASK_TYPE_SEND_V_CODE)
                view.onVerifyCodeSent(phone);
            else if (taskType == TaskType.TASK_TYPE_SEND_SMS_CODE)
                view.onSmsCodeSent();
            else
                view.onLoginSuccess((UserModel) data);
        }
    };
}
