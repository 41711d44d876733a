/*
 * Paged view contract for an activity's experience list. It adds a call to show the activity
 * itself and a call to set the total record count.
 */
package com.evvitix.nianfo.uiview.shanyuan.share.view;

import com.evvitix.nianfo.callback.PagedCallback;
import com.evvitix.nianfo.model.PrayerActivitySpreadModel;

import java.util.List;

/**
 * 类描述：经验列表和页面展示信息接口
 */

public interface ExperienceListView extends PagedCallback<List<PrayerActivitySpreadModel>> {

    void showSpread(PrayerActivitySpreadModel spread);
    void setTotalCount(int totalCount);

}
