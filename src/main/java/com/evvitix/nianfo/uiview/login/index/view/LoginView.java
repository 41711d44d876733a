package com.evvitix.nianfo.uiview.login.index.view;

import com.evvitix.nianfo.model.CountrySortModel;
import com.evvitix.nianfo.model.UserModel;

/**
 * The login screen as the presenter sees it: one method for each step's result or error.
 */
public interface LoginView {
    void showCountry(CountrySortModel country);

    void showLoading();

    void hideLoading();

    void showPhoneError(int errorCode, String message);

    void onVerifyCodeSent(String phoneNumber);

    void onSendCodeError(int errorCode, String message);

    void onSmsCodeSent();

    void showLoginError(int errorCode, String message);

    void onLoginSuccess(UserModel user);
}
