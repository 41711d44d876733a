package com.evvitix.nianfo.uiview.login.country.view;

import com.evvitix.nianfo.callback.LoadCallback;
import com.evvitix.nianfo.model.CountrySortModel;

import java.util.List;

/**
 * Load callbacks for the country list; showCountries receives the finished list.
 */
public interface CountryView extends LoadCallback<List<CountrySortModel>> {
    @Override
    void onStart();

    @Override
    void onError(int errorCode, String message);

    @Override
    void onFinish();

    void showCountries(List<CountrySortModel> countries);
}
