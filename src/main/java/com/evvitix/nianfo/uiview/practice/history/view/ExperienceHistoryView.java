/*
 * View contract for experience history, receiving pages of experience records through the
 * PagedCallback methods.
 */
package com.evvitix.nianfo.uiview.practice.history.view;

import com.evvitix.nianfo.callback.PagedCallback;
import com.evvitix.nianfo.model.PrayerActivityExperienceModel;

import java.util.List;

public interface ExperienceHistoryView extends PagedCallback<List<PrayerActivityExperienceModel>> {
}
