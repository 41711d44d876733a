/*
 * View contract for paged lists of BaiChanModel records, adding nothing to PagedCallback.
 */
package com.evvitix.nianfo.uiview.shanyuan.baichan.view;

import com.evvitix.nianfo.callback.PagedCallback;
import com.evvitix.nianfo.model.BaiChanModel;

import java.util.List;

public interface BaiChanRecordView extends PagedCallback<List<BaiChanModel>> {
}
