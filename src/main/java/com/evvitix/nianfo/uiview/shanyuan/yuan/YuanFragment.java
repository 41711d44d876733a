/*
 * Shows a web page whose address comes from the stored "H5_PRAYER_INDEX" entry, with a lan query
 * parameter added from the app's locale flag. The page loads when the view is set up and again on
 * each login-success event.
 */
package com.evvitix.nianfo.uiview.shanyuan.yuan;

import android.text.TextUtils;

import butterknife.BindView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.base.BaseEvent;
import com.evvitix.nianfo.base.BaseFragment;
import com.evvitix.nianfo.base.NianfoApplication;
import com.evvitix.nianfo.custom.view.WebViewLayout;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.DataModel;

public class YuanFragment extends BaseFragment {

    @BindView(R.id.webViewLayout)
    WebViewLayout webViewLayout;

    private void loadPrayerIndex() {
        DataModel dataModel = DatabaseHelper.getInstance().getDataModel("H5_PRAYER_INDEX");

        // A missing entry or empty value leaves the web view untouched.
        if (dataModel != null && !TextUtils.isEmpty(dataModel.getValue())) {
            String url = dataModel.getValue();
            String lanQuery = "lan=" + (NianfoApplication.getInstance().isChineseLocale ? "zh_CN" : "zh_TW");
            // The separator depends on whether a query already exists, so "page?a=1" becomes
            // "page?a=1&lan=zh_CN" while "page" becomes "page?lan=zh_CN".
            if (url.contains("?")) {
                url += "&" + lanQuery;
            } else {
                url += "?" + lanQuery;
            }
            webViewLayout.loadUrl(url);
        }
    }

    @Override
    public void initView() {
        setTitle(R.string.tab_yuan_title);

        // The web view is set up before the first load.
        webViewLayout.setupWebView(getActivity());
        loadPrayerIndex();
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {
        if (baseEvent.getType() == BaseEvent.EventType.EVENT_TYPE_LOGIN_SUCCESS) {
            loadPrayerIndex();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yuan;
    }
}
