/*
 * Lets the user pick a country from a list sorted by its natural order, with a letter sidebar to
 * jump between sections, and returns the choice to the caller. initView wires the adapter, sidebar
 * and item clicks, then asks CountryLoaderImpl to load the countries. The loader answers through
 * showCountries, onFinish or onError. Picking a row puts the model under "serial_params" in a
 * result intent with RESULT_OK and closes the screen.
 */
package com.evvitix.nianfo.uiview.login.country;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseActivity;
import com.evvitix.nianfo.custom.view.SideBar;
import com.evvitix.nianfo.custom.window.LoadingWindow;
import com.evvitix.nianfo.model.CountrySortModel;
import com.evvitix.nianfo.uiview.login.country.adapter.CountryListAdapter;
import com.evvitix.nianfo.uiview.login.country.presenter.CountryLoader;
import com.evvitix.nianfo.uiview.login.country.presenter.CountryLoaderImpl;
import com.evvitix.nianfo.uiview.login.country.view.CountryView;

import java.util.Collections;
import java.util.List;

/**
 * 国家地区选择界面
 */
public class ChoiceCountryActivity extends BaseActivity implements CountryView {

    /**
     * Dismissed when loading finishes and when an error arrives.
     */
    private LoadingWindow mLoadingDialog;

    @BindView(R.id.country_sidebar)
    SideBar mSideBar;

    @BindView(R.id.country_tv_dialog)
    TextView mSideBarDialog;

    @BindView(R.id.country_lv_list)
    ListView mCountryListView;

    private CountryListAdapter mAdapter;

    private CountryLoader       mPresenter;

    private SideBar.OnTouchingLetterChangedListener mSideBarListener = new SideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onLetterChanged(String s) {
            // Only the letter's first character is used; -1 means no section starts with it, and
            // the list stays where it is.
            int position = mAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                mCountryListView.setSelection(position);
            }
        }
    };

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            // The click position is used directly as the adapter index.
            CountrySortModel country = (CountrySortModel) mAdapter.getItem(position);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("serial_params", country);
            intent.putExtras(bundle);
            // The result is set before onBackPressed, so the caller receives it when the screen
            // closes.
            setResult(RESULT_OK, intent);

            onBackPressed();

        }
    };

    @Override
    protected void initView() {

        setTitle(R.string.choice_country);
        mSideBar.setHintView(mSideBarDialog);

        mAdapter = new CountryListAdapter(this);
        mCountryListView.setAdapter(mAdapter);
        mSideBar.setOnTouchingLetterChangedListener(mSideBarListener);
        mCountryListView.setOnItemClickListener(mItemClickListener);

        mLoadingDialog = new LoadingWindow(this);
        mPresenter = new CountryLoaderImpl(this, this);
        mPresenter.loadCountries();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onFinish() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showCountries(List<CountrySortModel> list) {
        // Sorts the given list in place using CountrySortModel's own ordering, so the caller's
        // list is changed too.
        Collections.sort(list);
        mAdapter.setData(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_country);
    }

    @Override
    public void onError(int code, String msg) {
        // Closes the loading window before showing the error message as a toast.
        mLoadingDialog.dismiss();
        showToast(msg);
    }
}
