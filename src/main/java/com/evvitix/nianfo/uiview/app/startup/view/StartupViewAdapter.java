/*
 * Implements every StartupView method with an empty body, so a subclass can override only the
 * hooks it needs and leave the rest as no-ops.
 */
package com.evvitix.nianfo.uiview.app.startup.view;

import com.evvitix.nianfo.model.DataModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

import java.util.List;

public class StartupViewAdapter implements StartupView
{
    @Override
    public void onLoadStart()
    {
    }

    @Override
    public void onError(int errCode, String errMsg)
    {
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public void onPrayerActivitiesLoaded(List<PrayerActivitySpreadModel> items)
    {
    }

    @Override
    public void onConfigLoaded(List<DataModel> items)
    {
    }

    @Override
    public void navigateToMain()
    {
    }
}
