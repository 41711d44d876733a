/*
 * Builds the list of selectable countries on a background thread and hands it to a CountryView on
 * the main thread. loadCountries tells the view that loading has started, then queues
 * buildCountryList on a cached executor. That method parses a string-array resource, derives
 * pinyin and a sort letter for each entry, and posts the finished list back through a Handler
 * bound to the main looper.
 */
package com.evvitix.nianfo.uiview.login.country.presenter;

import android.content.Context;
import android.os.Handler;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.datautils.TaskExecutor;
import com.evvitix.nianfo.model.CountrySortModel;
import com.evvitix.nianfo.uiview.login.country.CharacterParser;
import com.evvitix.nianfo.uiview.login.country.CountrySortHelper;
import com.evvitix.nianfo.uiview.login.country.view.CountryView;

import java.util.ArrayList;
import java.util.List;

public class CountryLoaderImpl implements CountryLoader {
    private CountryView view;
    private Handler handler;
    private Context context;

    public CountryLoaderImpl(Context context, CountryView view) {
        this.view = view;
        // The Handler is tied to the main looper, so view callbacks posted from the worker thread
        // run on the UI thread.
        this.handler = new Handler(context.getMainLooper());
        this.context = context;
    }

    private void buildCountryList() {
        final List<CountrySortModel> countries = new ArrayList<CountrySortModel>();
        String[] countryList = context.getResources().getStringArray(R.array.country_code_list);
        CharacterParser characterParser = new CharacterParser();
        CountrySortHelper sortHelper = new CountrySortHelper();
        // Each entry has the form "name*number"
        for (String country : countryList) {
            // An entry "X*+1" splits into the name "X" and the number "+1". An entry without '*'
            // has no index 1, and reading it throws.
            String[] countryCode = country.split("\\*");
            String countryName = countryCode[0];
            String countryNumber = countryCode[1];
            String countryPinyin = characterParser.convert(countryName);
            CountrySortModel countrySortModel = new CountrySortModel(countryName, countryNumber, countryPinyin);
            String sortLetters = sortHelper.getSortLetter(countryPinyin);
            // When the pinyin gives no sort letter, the raw name is used instead.
            if (sortLetters == null) {
                sortLetters = sortHelper.getSortLetter(countryName);
            }
            countrySortModel.sortLetters = sortLetters;
            countries.add(countrySortModel);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // onFinish runs before showCountries, so the view ends its loading state before it
                // receives the data.
                view.onFinish();
                view.showCountries(countries);
            }

        });
    }

    @Override
    public void loadCountries() {
        view.onLoadStart();
        TaskExecutor.getInstance().executeCached(new Runnable() {
            @Override
            public void run() {
                buildCountryList();
            }
        });
    }
}
