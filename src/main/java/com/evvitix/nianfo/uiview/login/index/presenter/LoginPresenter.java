package com.evvitix.nianfo.uiview.login.index.presenter;

import com.evvitix.nianfo.model.CountrySortModel;

/**
 * Login by phone in three requests: graphic code, SMS code, then the login itself.
 */
public interface LoginPresenter {
    void selectCountry(CountrySortModel country);

    void sendVerifyCode(String countryNumber, String phone);

    void sendSmsCode(String countryNumber, String phone, String verifyCode);

    void login(String countryNumber, String phone, String smsCode);
}
