/*
 * View contract for spread history, receiving pages of spread activity records through
 * PagedCallback.
 */
package com.evvitix.nianfo.uiview.practice.history.view;

import com.evvitix.nianfo.callback.PagedCallback;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

import java.util.List;

public interface SpreadHistoryView extends PagedCallback<List<PrayerActivitySpreadModel>> {
}
