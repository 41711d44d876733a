package com.evvitix.nianfo.uiview.app.startup.view;

import com.evvitix.nianfo.model.DataModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

import java.util.List;

/**
 * The load hooks of one init run. The config list arrives through onConfigLoaded, prayer
 * activities through their own method.
 */
public interface StartupView
{
    void onLoadStart();

    void onError(int errCode, String errMsg);

    void onFinish();

    void onConfigLoaded(List<DataModel> items);

    void onPrayerActivitiesLoaded(List<PrayerActivitySpreadModel> items);

    void navigateToMain();
}
