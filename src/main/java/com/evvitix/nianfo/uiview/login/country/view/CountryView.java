/*
 * Callbacks that a country-list screen receives when loading starts, fails or finishes, and when
 * the parsed countries arrive.
 */
package com.evvitix.nianfo.uiview.login.country.view;

import com.evvitix.nianfo.model.CountrySortModel;

import java.util.List;

public interface CountryView {
    void onLoadStart();

    void onError(int errorCode, String message);

    void onFinish();

    void showCountries(List<CountrySortModel> countries);
}
