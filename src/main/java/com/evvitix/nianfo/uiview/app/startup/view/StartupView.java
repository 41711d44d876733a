package com.evvitix.nianfo.uiview.app.startup.view;

import com.evvitix.nianfo.callback.LoadCallback;
import com.evvitix.nianfo.model.DataModel;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

import java.util.List;

/**
 * The config list is the LoadCallback payload. Prayer activities arrive through their own method.
 */
public interface StartupView extends LoadCallback<List<DataModel>>
{
    void onPrayerActivitiesLoaded(List<PrayerActivitySpreadModel> items);

    void navigateToMain();
}
