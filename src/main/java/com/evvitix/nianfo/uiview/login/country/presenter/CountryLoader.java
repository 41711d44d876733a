/*
 * The single call a presenter exposes to start loading the country list.
 */
package com.evvitix.nianfo.uiview.login.country.presenter;

public interface CountryLoader {
    void loadCountries();
}
